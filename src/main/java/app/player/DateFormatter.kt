package app.player

import java.time.ZonedDateTime
import app.time.DateFormats

object DateFormatter {
    fun formatDate(date: ZonedDateTime): String {
        return DateFormats.dateFormatter().format(date)
    }

    fun formatDateWithSuffix(date: ZonedDateTime, suffix: String): String {
        // The suffix is added after formatting, so it never passes through the date pattern.
        return DateFormats.suffixedDateFormatter().format(date) + suffix
    }

    /**
     * The time of day, e.g. 14:00.
     */
    fun formatTime(date: ZonedDateTime): String {
        return DateFormats.timeFormatter().format(date)
    }

    /**
     * The time of day followed by the suffix, e.g. 14:00 and " (exp.)" give "14:00 (exp.)".
     */
    fun format(date: ZonedDateTime, suffix: String): String {
        return formatTime(date) + suffix
    }
}
