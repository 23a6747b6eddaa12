package util

/**
 * Runs [block] and returns its value, or null when it throws.
 */
internal inline fun <T> tryOrNull(block: () -> T): T? =
    try {
        block()
    } catch (e: Exception) {
        null
    }
