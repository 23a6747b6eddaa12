/*
 * Converts each EpisodeQuery item into a program-type Episode, one output per input in the same
 * order, reading every field from the item's broadcast and parsing its from, publishedAt and until
 * values with the shared ZonedDateTimeParser instance.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.EpisodeQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import java.time.Duration
import java.time.temporal.ChronoUnit

class EpisodeMapper2 {

    fun toEpisodes(e: List<EpisodeQuery.Item>): List<Episode> {

        val parser = ZonedDateTimeParser.getInstance()


        // Duration comes from the first audio asset in milliseconds, divided by 1000 and
        // truncated: 90500 gives 90 seconds, and no asset gives zero. mid falls back to an empty
        // string and the poster to the programme's photo.
        return e.map { it ->
            Episode(
                type = EpisodeType.PROGRAM,
                id = it.broadcast.id,
                mid = it.broadcast.player?.mid ?: "",
                programId = it.broadcast.radioProgrammes?.id,
                programTitle = it.broadcast.radioProgrammes?.name,
                description = it.broadcast.description,
                title = it.broadcast.name,
                slug = it.broadcast.slug,
                remoteId = it.broadcast.url,
                poster = it.broadcast.radioPhotoAssets?.url ?: it.broadcast.radioProgrammes?.radioPhotoAssets?.url,
                url = it.broadcast.radioAudioAssets?.firstOrNull()?.url,
                from = parser.parseZonedDateTime(it.broadcast.from),
                duration =  Duration.of((it.broadcast.radioAudioAssets?.firstOrNull()?.duration?.toLong()?.div(1000) ?: 0L), ChronoUnit.SECONDS),
                published = parser.parseZonedDateTime(it.broadcast.publishedAt),
                until = parser.parseZonedDateTime(it.broadcast.until),
                broadcasters =it.broadcast.coreBroadcasters?.map {
                    Broadcaster(it?.name)
                }

            )
        }
    }
}
