/*
 * Builds program-type Episode objects from now-playing program items, one per input item in the
 * same order, reading every value from each item's broadcast.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.ProgramItem
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.RadioPresenter
import java.time.Duration
import java.time.temporal.ChronoUnit

class ProgramEpisodeMapper {
	fun map(list: List<ProgramItem>): List<Episode> {
		val parser = ZonedDateTimeParser.instance

		return list.map { item ->
			val bci = item.broadcast
			// The image URL falls back from the broadcast's own photo asset to its programme's;
			// audio URL and duration come only from the first audio asset, the duration divided by
			// 1000 into whole seconds, zero if absent.
			Episode(
				EpisodeType.PROGRAM,
				bci.id ?: bci.id,
				bci.player?.mid ?: "",
				bci.radioProgrammes?.mid,
				bci.radioProgrammes?.name,
				bci.name,
				bci.slug,
				bci.url,
				bci.radioPhotoAssets?.url ?: bci.radioProgrammes?.radioPhotoAssets?.url,
				bci.radioAudioAssets?.firstOrNull()?.url,
				bci.description,
				Duration.of(
					(bci.radioAudioAssets?.firstOrNull()?.duration?.toLong() ?: 0) / 1000,
					ChronoUnit.SECONDS
				),
				parser.parseZonedDateTime(bci.publishedAt),
				parser.parseZonedDateTime(bci.from),
				parser.parseZonedDateTime(bci.until),
				bci.coreBroadcasters?.map { Broadcaster(name = it?.name) },
				bci.radioPresenters?.map { RadioPresenter(name = it?.name) },
			)
		}
	}
}
