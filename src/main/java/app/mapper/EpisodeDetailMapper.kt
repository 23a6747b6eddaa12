/*
 * Turns episode-detail query results into domain Episode objects and drops any wrapper whose media
 * items give no usable media id. Each field is found by its own scan of the media items. Each scan
 * looks only at the first source of each item and keeps the first non-null value, so the id,
 * duration and availability window may come from different items. Every result is typed as a
 * fragment with no cover URL.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.EpisodeDetailQuery
import java.time.Duration
import java.time.temporal.ChronoUnit
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType

class EpisodeDetailMapper {
    fun map(wrappers: List<EpisodeDetailQuery.EpisodeWrapperDto>): List<Episode> {
        val dateConverter = ZonedDateTimeParser.getInstance()
        // mapNotNull keeps input order, and the labelled null return below drops only the current
        // wrapper.
        return wrappers.mapNotNull { wrapper ->
            val episode = wrapper.episode
            val mediaId = episode.mediaItems.orEmpty()
                .firstNotNullOfOrNull { item ->
                    item?.part?.sources?.firstOrNull()?.ref?.details?.mediaId
                }
            // A blank id counts as missing, so an id made only of spaces also drops the wrapper.
            if (mediaId.isNullOrBlank()) return@mapNotNull null
            // A missing duration becomes 0 milliseconds, which gives a zero Duration instead of
            // null.
            val duration = episode.mediaItems.orEmpty()
                .firstNotNullOfOrNull { item ->
                    item?.part?.sources?.firstOrNull()?.ref?.details?.durationMillis
                }?.toLong() ?: 0L
            val availableFrom = episode.mediaItems.orEmpty()
                .firstNotNullOfOrNull { item ->
                    item?.part?.sources?.firstOrNull()?.ref?.details?.availableFrom
                }
            val availableUntil = episode.mediaItems.orEmpty()
                .firstNotNullOfOrNull { item ->
                    item?.part?.sources?.firstOrNull()?.ref?.details?.availableUntil
                }
            // This is null only when mediaItems itself is null. Otherwise every item title is
            // joined with no separator, so "Part 1" and "Part 2" give "Part 1Part 2", and items
            // with no title are skipped.
            val itemTitle = episode.mediaItems
                ?.mapNotNull { item -> item?.itemTitle?.text }
                ?.joinToString(separator = "")
            // Integer division keeps whole seconds, so 90500 ms becomes 90 s. The broadcast and
            // removal times come from the source's availability window. A null broadcaster element
            // still yields a Broadcaster with a null name.
            Episode(
                type = EpisodeType.FRAGMENT,
                id = episode.id,
                title = episode.programName?.name.orEmpty(),
                programTitle = episode.broadcasterInfo?.brandName,
                programSlug = episode.broadcasterInfo?.brandSlug,
                description = episode.summary,
                coverUrl = null,
                permalinkUrl = episode.webUrl,
                programId = episode.programId?.id,
                mediaId = mediaId,
                itemTitle = itemTitle,
                duration = Duration.of(duration / 1000, ChronoUnit.SECONDS),
                publishedAt = dateConverter.parseZonedDateTime(episode.publishedAt),
                broadcastedAt = dateConverter.parseZonedDateTime(availableFrom),
                removedAt = dateConverter.parseZonedDateTime(availableUntil),
                broadcasters = episode.broadcasterInfo?.broadcasters?.map { Broadcaster(it?.name) }
            )
        }
    }
}
