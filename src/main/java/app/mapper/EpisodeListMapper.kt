/*
 * Turns now-playing episode items into fragment-type Episode objects, leaving out any whose stream
 * URL is null or blank; dates go through the shared ZonedDateTimeParser instance.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.EpisodeItem
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import java.time.Duration
import java.time.temporal.ChronoUnit

class EpisodeListMapper {
	fun map(list: List<EpisodeItem>): List<Episode> {
		val parser = ZonedDateTimeParser.instance

		return list.mapNotNull { item ->
			item.episode.let { episode ->
				val streamUrl =
					episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.streamUrl }
				// Each field is searched on its own, so values can come from different media
				// items: the first whose first source has that field set.
				val duration =
					episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.duration }
				val availableFrom =
					episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.start }
				val availableUntil =
					episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.end }
				// Titles are joined without a separator; null without media items, empty when none
				// has a title.
				val playerTitle =
					episode.mediaItems?.mapNotNull { it?.itemTitle?.text }?.joinToString("")

				if (!streamUrl.isNullOrBlank()) {
					// The duration is divided by 1000 and taken as seconds, so 90500 becomes 90 s;
					// absent becomes zero.
					Episode(
						EpisodeType.FRAGMENT,
						episode.guid,
						episode.programName?.name ?: "",
						episode.broadcaster?.mid,
						episode.broadcaster?.name,
						episode.title,
						null,
						episode.synopsis,
						episode.programId?.id,
						streamUrl,
						playerTitle,
						Duration.of(
							(duration?.toLong() ?: 0) / 1000,
							ChronoUnit.SECONDS
						),
						parser.parseZonedDateTime(episode.publishedAt),
						parser.parseZonedDateTime(availableFrom),
						parser.parseZonedDateTime(availableUntil),
						episode.broadcaster?.broadcasters?.map { Broadcaster(name = it?.name) },
					)
				} else {
					null
				}

			}
		}
	}

}
