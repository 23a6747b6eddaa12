package chartitems

import app.time.DateFormats
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.BaseChartItem

/**
 * The header above the chart items broadcast in one hour; title is that hour, such as "14:00".
 */
data class DateHeader(val hour: ZonedDateTime) : BaseChartItem {
    val title: String
        get() = hour.withZoneSameInstant(DateFormats.zoneId()).format(DateFormats.timeFormatter())
}

/**
 * A range of chart positions, first to last; id is the first position, title "first - last".
 */
data class Segment(val first: Int, val last: Int) {
    val id: Int
        get() = first

    val title: String
        get() = "$first - $last"
}
