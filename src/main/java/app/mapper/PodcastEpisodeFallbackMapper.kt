/*
 * Maps fallback podcast query items into PODCAST episodes, one per item in input order. Station,
 * duration and publish date are derived from the item's details, and the other fields are copied
 * across directly. Unlike PodcastEpisodeMapper, it never reads a primary station field and only
 * uses fallbackStation or the episode details' station name.
 */
package app.mapper

import app.convert.DurationFormatter
import app.convert.ZonedDateTimeParser
import app.nowplaying.NowPlayingPodcastFallback
import java.time.Duration
import java.time.temporal.ChronoUnit
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType

class PodcastEpisodeFallbackMapper {

  fun toPodcastEpisodes(e: List<NowPlayingPodcastFallback.Item>): List<Episode> {
    // The parser instance is fetched once per call and shared by all items in the list.
    val parser = ZonedDateTimeParser.getInstance()
    // A station of only spaces, e.g. "  ", counts as blank, so the episode details' station name
    // is used, and that may be null. A duration that parseDurationSeconds cannot turn into seconds
    // becomes a zero-length Duration. Broadcasters stay null when the list is missing, and null
    // entries become broadcasters with null names.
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
        // A blank station falls back to the station name of the episode details
        station = (item.details.fallbackStation ?: "").let { station ->
          if (station.isBlank()) item.details.episodeDetails?.stationName else station
        },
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
