package clock

/**
 * The wall clock of the player library, in epoch seconds.
 */
internal object TimeProvider2 {
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
}
