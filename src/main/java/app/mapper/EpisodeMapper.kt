/*
 * Maps episode list query results to domain Episode objects in input order. Wrappers with no
 * usable media id are skipped. The media items are searched once per field, using the first source
 * of each item and the first non-null value found, so different fields can come from different
 * items. One date parser is fetched per call, and every episode is marked as a fragment.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.EpisodesQuery
import java.time.Duration
import java.time.temporal.ChronoUnit
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType

class EpisodeMapper {
    fun map(wrappers: List<EpisodesQuery.EpisodeWrapperDto>): List<Episode> {
        val dateConverter = ZonedDateTimeParser.getInstance()
        return wrappers.mapNotNull { wrapper ->
            val episode = wrapper.episode
            // A source's id is reached only through the first source of its item; ids on later
            // sources are never seen.
            val mediaId = episode.mediaItems.orEmpty()
                .firstNotNullOfOrNull { item ->
                    item?.part?.sources?.firstOrNull()?.ref?.details?.mediaId
                }
            // Both null and whitespace-only ids cause the wrapper to be left out of the result.
            if (mediaId.isNullOrBlank()) return@mapNotNull null
            // With no duration anywhere, 0 ms is used, which yields Duration of zero seconds.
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
            // All item titles are concatenated directly, so titles "A" and "B" give "AB". The
            // result is null if mediaItems is null.
            val itemTitle = episode.mediaItems
                ?.mapNotNull { item -> item?.itemTitle?.text }
                ?.joinToString(separator = "")
            // Duration truncates toward zero by whole seconds, so 1999 ms becomes 1 s. The
            // programme name falls back to an empty title, and the cover URL is always left null.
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
