/*
 * Relative-date helpers compare a ZonedDateTime with the current time in DateFormats.zoneId(), and
 * formatRelativeDate turns the result into yesterday, today, tomorrow or a formatted date.
 */
package app.extensions

import android.content.Context
import app.res.Strings
import app.time.DateFormats
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun ZonedDateTime.isThisYear() = ZonedDateTime.now(DateFormats.zoneId()).let { now ->
    this.year == now.year
}

/**
 * Year and day-of-year are taken from this value as it is, without first converting it to
 * DateFormats.zoneId().
 */
fun ZonedDateTime.isToday() = ZonedDateTime.now(DateFormats.zoneId()).let { now ->
    this.year == now.year && this.dayOfYear == now.dayOfYear
}

/**
 * Shifting the date back one day turns "tomorrow" into a today check; for example, the 5th is
 * tomorrow when now is the 4th.
 */
fun ZonedDateTime.isTomorrow() = minusDays(1).isToday()

fun ZonedDateTime.isYesterday() = plusDays(1).isToday()

fun ZonedDateTime.formatRelativeDate(context: Context, dateFormat: DateTimeFormatter): String {
    // The checks run in this order; any other date is formatted and its first letter title-cased
    // in DateFormats.locale().
    val text = when {
        isYesterday() -> context.getString(Strings.yesterday)
        isToday() -> context.getString(Strings.today)
        isTomorrow() -> context.getString(Strings.tomorrow)
        else -> dateFormat.format(this).replaceFirstChar { firstChar ->
            if (firstChar.isLowerCase()) firstChar.titlecase(DateFormats.locale()) else firstChar.toString()
        }
    }

    // A trailing dot is removed, so "Mon 5 Mar." becomes "Mon 5 Mar".
    return if (text.last() == '.') {
        text.dropLast(1)
    } else text
}
