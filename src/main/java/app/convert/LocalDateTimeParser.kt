package app.convert

import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

internal class LocalDateTimeParser private constructor() {

    /**
     * Companion objects for the [LocalDateTimeParser] class.
     */
    companion object {

        /**
         * Supported standard date and time ISO format formatter.
         */
        private val isoFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

        /**
         * Supported space-separated date and time format formatter.
         */
        private val spacedFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        /**
         * Creates a new instance of this [LocalDateTimeParser] class.
         */
        fun create(): LocalDateTimeParser = LocalDateTimeParser()
    }

    /**
     * Parse [value] to a local date and time object based on supported formats.
     */
    fun parseLocalDateTime(value: String?): LocalDateTime? {
        value ?: return null
        // The ISO form with a "T" separator is tried first, then "yyyy-MM-dd HH:mm:ss". A string
        // matching neither gives null instead of throwing.
        val temporalAccessor: TemporalAccessor? = try {
            isoFormatter.parse(value)
        } catch (_: DateTimeException) {
            try {
                // This pattern needs seconds; a value without them fails here too.
                spacedFormatter.parse(value)
            } catch (_: DateTimeException) {
                null
            }
        }
        // Both formats carry date and time fields, which LocalDateTime.from requires.
        return temporalAccessor?.let { LocalDateTime.from(it) }
    }
}
