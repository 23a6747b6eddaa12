package formatting

/**
 * Brings text into the form analytics values take: trimmed, lower case, each run of whitespace
 * one underscore, and only letters, digits, '_' and '-' kept.
 */
object AnalyticsFormatter {
    private val whitespace = Regex("\\s+")
    private val disallowed = Regex("[^\\p{L}\\p{N}_-]")

    fun clean(value: String): String =
        value.trim().lowercase().replace(whitespace, "_").replace(disallowed, "")

    /**
     * An id is cleaned as a whole; a broadcaster value is a comma separated list whose entries are
     * cleaned one by one and joined again with commas.
     */
    fun formatId(value: String, isBroadcaster: Boolean = false): String =
        if (isBroadcaster) value.split(",").joinToString(",") { clean(it) } else clean(value)
}
