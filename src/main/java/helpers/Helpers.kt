package helpers

/**
 * Runs [block], swallowing what it throws.
 */
internal fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (ignored: Exception) {
    }
}

/**
 * [block] applied to both values of [pair], or null when either is null.
 */
internal fun <A, B, R> letBothNotNull(pair: Pair<A?, B?>, block: (A, B) -> R): R? {
    val (first, second) = pair
    return if (first != null && second != null) block(first, second) else null
}
