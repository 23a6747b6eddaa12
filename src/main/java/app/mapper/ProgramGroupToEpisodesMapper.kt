/*
 * Flattens program groups into one list of fragment-type Episode objects, in group order then
 * episode order. Each episode takes details from the first source of its media items, dates go
 * through the shared parser, and entries without a stream URL are dropped.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.ProgramGroup
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import java.time.Duration
import java.time.temporal.ChronoUnit

class ProgramGroupToEpisodesMapper {
	fun map(list: List<ProgramGroup>): List<Episode> {
		val parser = ZonedDateTimeParser.instance

		// A group whose episodes list is null yields null and is dropped by the outer mapNotNull;
		// null entries or entries without an episode are dropped by the inner one, and flatten
		// joins the rest.
		return list.mapNotNull { programGroup ->
			programGroup.episodes?.mapNotNull { item ->
				item?.episode?.let { episode ->
					val streamUrl =
						episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.streamUrl }
					val duration =
						episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.duration }
					val availableFrom =
						episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.start }
					val availableUntil =
						episode.mediaItems?.firstNotNullOfOrNull { it?.part?.sources?.firstOrNull()?.ref?.details?.end }
					val playerTitle =
						episode.mediaItems?.mapNotNull { it?.itemTitle?.text }?.joinToString("")

					// Entries with a null or blank stream URL are left out.
					if (!streamUrl.isNullOrBlank()) {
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
							episode.broadcaster?.broadcasters?.map { b ->
								Broadcaster(
									name = b?.name
								)
							},
						)
					} else {
						null
					}

				}
			}
		}.flatten()
	}
}
