/*
 * Turns a chart query response into chart items, reading only the first edition of the chart. A
 * single live flag is computed once by comparing the current time in the configured zone with the
 * edition's start and end, and that flag is set on every item. Each non-null track entry becomes a
 * ChartItem, with its radio track and classical details copied field by field.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.ChartQuery
import app.time.DateFormats
import app.util.create
import app.util.isPresent
import com.apollographql.apollo3.api.ApolloResponse
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.ClassicalData
import nl.obleria.npo.domain.model.RadioTrack

class ChartMapper {
    fun toChartItems(response: ApolloResponse<ChartQuery.Data>): List<ChartItem> {
        val chart = response.data?.chart
        // No chart or no editions leaves item null, so the result is an empty list.
        val item = chart?.editions?.firstOrNull()

        val parser = ZonedDateTimeParser.create()
        val currentTime = ZonedDateTime.now(DateFormats.zoneId)

        // Check if current time is between start and end time
        val isLive = if (isPresent(item?.start) && isPresent(item?.end)) {
            val start = parser.parseZonedDateTime(item?.start)
            // The start is inclusive and the end exclusive: for an edition from 10:00 to 12:00,
            // 10:00 counts as live and 12:00 does not, and a missing bound gives false.
            val end = parser.parseZonedDateTime(item?.end)
            (currentTime.isEqual(start) || currentTime.isAfter(start)) && currentTime.isBefore(end)
        } else {
            false
        }

        val trackList = item?.tracks ?: emptyList()

        return trackList.filterNotNull().map {
            val radioTrack = it.track?.radioTrackFields
            val classicalData = it.track?.radioTrackFields?.classical
            // Positions arrive as strings, so a non-numeric value becomes null instead of
            // throwing.
            val position = it.position?.toIntOrNull()

            // Without a slug, one is built from the edition id, position and title, and a blank
            // broadcast time gives null instead of a parse attempt.
            ChartItem(
                position,
                it.slug ?: create("${item?.id}-${it.position}-${it.title}"),
                item?.broadcaster?.name ?: "",
                it.title,
                it.artist,
                it.lastPosition?.toIntOrNull(),
                item?.broadcaster?.visible ?: true,
                if (it.broadcastTime?.isNotBlank() == true) ZonedDateTime.parse(it.broadcastTime, DateFormats.dateTimeFormatter) else null,
                RadioTrack(
                    id = radioTrack?.id,
                    summary = radioTrack?.summary,
                    artist = radioTrack?.artist,
                    previewUrl = radioTrack?.previewUrl,
                    name = radioTrack?.title,
                    coverURL = radioTrack?.coverUrl,
                    classicalData = ClassicalData(
                        classicalData?.composer,
                        classicalData?.ensemble,
                        classicalData?.conductor,
                        classicalData?.title,
                        classicalData?.completeWork,
                        classicalData?.subtitle,
                        classicalData?.label,
                    )
                ),
                isLive,
                false,
                false,
            )
        }
    }
}
