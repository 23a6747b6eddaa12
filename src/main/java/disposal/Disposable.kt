package disposal

/**
 * Something a player holds until it is destroyed.
 */
fun interface Disposable {
    fun dispose()
}
