/*
 * Maps podcast query items into PODCAST episodes, one per item in input order. Each item's details
 * supply the fields, with the station chosen through a chain of fallbacks and the duration parsed
 * into seconds. The publish date is parsed by a shared ZonedDateTimeParser.
 */
package app.mapper

import app.convert.DurationFormatter
import app.convert.ZonedDateTimeParser
import app.nowplaying.NowPlayingPodcast
import java.time.Duration
import java.time.temporal.ChronoUnit
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType

class PodcastEpisodeMapper {

  fun toPodcastEpisodes(e: List<NowPlayingPodcast.Item>): List<Episode> {
    // The parser is fetched once and reused for every item in this call.
    val parser = ZonedDateTimeParser.getInstance()
    // The station comes from station, then fallbackStation, then the episode details' station
    // name, and finally "". Only null moves to the next source, so a blank but non-null station
    // such as "" is kept. An unparseable duration becomes zero seconds. Broadcasters stay null
    // when the source list is absent.
    return e.map { item ->
      Episode(
        type = EpisodeType.PODCAST,
        id = item.details.id,
        title = item.details.title ?: "",
        description = item.details.description,
        mediumImageUrl = item.details.episodeDetails?.imageUrl,
        subtitle = item.details.subtitle,
        url = item.details.url,
        largeImageUrl = item.details.imageUrl,
        station = item.details.station
          ?: item.details.fallbackStation
          ?: item.details.episodeDetails?.stationName
          ?: "",
        audio = item.details.audioUrl,
        summary = item.details.summary,
        duration = Duration.of(
          DurationFormatter.parseDurationSeconds(item.details.duration)?.toLong() ?: 0,
          ChronoUnit.SECONDS),
        date = parser.parseZonedDateTime(item.details.publishedAt),
        null,
        null,
        broadcasters = item.details.episodeDetails?.broadcasters?.map { b ->
          Broadcaster(name = b?.name)
        }
      )
    }
  }
}
