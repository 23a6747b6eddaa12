package app.convert

import app.time.DateFormats
import java.time.DateTimeException
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

internal class ZonedDateTimeParser private constructor() {

    /**
     * Companion objects for the [ZonedDateTimeParser] class.
     */
    companion object {

        /**
         * Standard ISO zoned date and time formatter.
         */
        private val isoZonedFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

        /**
         * Creates a new instance of this [ZonedDateTimeParser] class.
         */
        fun create(): ZonedDateTimeParser = ZonedDateTimeParser()
    }

    /**
     * Reusable local date and time parser instance.
     */
    private val localDateTimeParser = LocalDateTimeParser.create()

    /**
     * Parse [value] with the local date time parser and place it in the app's time zone.
     */
    fun parseZonedDateTime(value: String?): ZonedDateTime? {
        value ?: return null
        // Text carrying an offset or zone fails local parsing and gives null.
        val localDateTime = localDateTimeParser.parseLocalDateTime(value) ?: return null
        return try {
            // The wall-clock time is placed in the app zone. A time in a daylight-saving gap is
            // shifted forward rather than rejected.
            ZonedDateTime.of(localDateTime, DateFormats.zone())
        } catch (_: DateTimeException) {
            null
        }
    }
}
