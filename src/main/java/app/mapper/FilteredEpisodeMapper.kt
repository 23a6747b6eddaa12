/*
 * Converts FilteredEpisodeQuery items into program-type Episodes with presenters, but drops every
 * item whose first audio asset has no non-blank url. The mapping lambda returns null for those
 * items and the final filterNotNull removes them, so the output can be shorter than the input
 * while keeping input order.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.FilteredEpisodeQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.RadioPresenter
import java.time.Duration
import java.time.temporal.ChronoUnit

class FilteredEpisodeMapper {

    fun toEpisodes(e: List<FilteredEpisodeQuery.Item>): List<Episode> {

        val parser = ZonedDateTimeParser.getInstance()

        // Duration is milliseconds from the first audio asset, integer-divided by 1000, so 59999
        // becomes 59 seconds, and a missing value becomes zero.
        val episodes: List<Episode?> = e.map { it: FilteredEpisodeQuery.Item ->

            Episode(
                type = EpisodeType.PROGRAM,
                id = it.broadcast?.id,
                mid = it.broadcast?.player?.mid ?: "",
                programId = it.broadcast?.radioProgrammes?.id,
                programTitle = it.broadcast?.radioProgrammes?.name,
                title = it.broadcast?.name,
                slug = it.broadcast?.slug,
                remoteId = it.broadcast?.url,
                poster = it.broadcast?.radioPhotoAssets?.url ?: it.broadcast?.radioProgrammes?.radioPhotoAssets?.url,
                // Items without a non-blank audio url are skipped
                url = it.broadcast?.radioAudioAssets?.firstOrNull()?.url?.takeUnless { url -> url.isBlank() } ?: return@map null,
                description = it.broadcast?.description,
                duration =  Duration.of((it.broadcast.radioAudioAssets?.firstOrNull()?.duration?.toLong() ?: 0L)/1000, ChronoUnit.SECONDS),
                published = parser.parseZonedDateTime(it.broadcast?.publishedAt),
                from = parser.parseZonedDateTime(it.broadcast.from),
                until = parser.parseZonedDateTime(it.broadcast.until),
                broadcasters = it.broadcast.coreBroadcasters?.map { b ->
                    Broadcaster(b?.name)
                },
                presenters = it.broadcast.radioPresenters?.map {p ->
                    RadioPresenter(p?.name)
                }
            )
        }
        // Removes the nulls left by skipped items; an item whose url is a single space ends up
        // here as null.
        return episodes.filterNotNull()
    }



}
