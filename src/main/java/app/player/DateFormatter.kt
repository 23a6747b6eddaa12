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
}
