package app.extensions

/**
 * Null checks on what a data container or the player holds.
 */
object ContainerErrorChecker {
    fun hasError(error: Any?): Boolean = error != null

    fun isValid(item: Any?): Boolean = item != null
}
