package app.time

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The app's time zone, locale and date formats. Dates are shown in Dutch, in the Amsterdam time
 * zone; [dateTimeFormatter] is the ISO form used to store and parse date-times.
 */
object DateFormats {
    private val dutch: Locale = Locale("nl", "NL")
    private val amsterdam: ZoneId = ZoneId.of("Europe/Amsterdam")

    val zoneId: ZoneId get() = amsterdam
    val dateTimeFormatter: DateTimeFormatter get() = dateTimeFormatter()
    val timeFormatter: DateTimeFormatter get() = timeFormatter()
    val dateFormat: DateTimeFormatter get() = dateFormat()
    val sameYearFormatter: DateTimeFormatter get() = thisYearDateFormatter()
    val otherYearFormatter: DateTimeFormatter get() = fullDateFormatter()

    fun zoneId(): ZoneId = amsterdam

    fun zone(): ZoneId = amsterdam

    fun locale(): Locale = dutch

    /**
     * ISO date-time with offset, e.g. 2024-03-01T14:00:00+01:00.
     */
    fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    /**
     * e.g. 14:00
     */
    fun timeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", dutch)

    /**
     * A chat message's time, e.g. 14:00
     */
    fun messageFormatter(): DateTimeFormatter = timeFormatter()

    /**
     * e.g. vrijdag 1 mrt.
     */
    fun dateFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE d MMM", dutch)

    /**
     * e.g. 1 maart 2024
     */
    fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", dutch)

    /**
     * e.g. 1 maart, followed by a suffix the caller adds.
     */
    fun suffixedDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM", dutch)

    /**
     * e.g. 1 mrt.
     */
    fun thisYearDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM", dutch)

    /**
     * e.g. 1 mrt. 2024
     */
    fun fullDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", dutch)

    /**
     * A date in the current year next to a relative label, e.g. 1 mrt.
     */
    fun relativeTimeFormat(): DateTimeFormatter = thisYearDateFormatter()

    /**
     * A date in another year next to a relative label, e.g. 1 mrt. 2024
     */
    fun relativeDateFormat(): DateTimeFormatter = fullDateFormatter()

    /**
     * A day label, e.g. vrijdag 1 maart.
     */
    fun displayFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE d MMMM", dutch)

    /**
     * A day label above messages, e.g. vrijdag 1 maart.
     */
    fun dateTimeFormat(): DateTimeFormatter = displayFormatter()

    /**
     * e.g. 20240301_140000, for file names.
     */
    fun fileNameFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss", dutch)
}
