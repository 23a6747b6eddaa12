package app.extensions

import app.time.DateFormats
import java.time.ZonedDateTime

/**
 * The date followed by the start and end time, e.g. "Maandag 3 mrt 14:00 - 16:00"; without both
 * times only the date.
 */
fun formatTimeRange(date: String, from: ZonedDateTime?, until: ZonedDateTime?): String {
    if (from == null || until == null) return date
    return "$date ${from.format(DateFormats.timeFormatter())} - ${until.format(DateFormats.timeFormatter())}"
}
