/*
 * Converts played-track query items one to one into domain PlayedTrack objects. The nested radio
 * track's artist and name are preferred over the item's own. A single date parser, created with
 * the mapper instance, parses each item's start and end times on every call.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.PlayedTracksQuery
import nl.obleria.npo.domain.model.ClassicalData
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.RadioTrack

class PlayedTrackMapper {
    /**
     * This parser is created once per mapper instance rather than fetched on each call.
     */
    private val dateConverter = ZonedDateTimeParser.create()

    fun map(items: List<PlayedTracksQuery.PlayedTrackDto>): List<PlayedTrack> =
        items.map { itemDto ->
            val radioTrack = itemDto.radioTrackWrapper?.radioTrack
            val classicalData = radioTrack?.classicalData
            // If the radio track has no artist or name, the item's own value is used, but the
            // nested RadioTrack keeps the null. A RadioTrack and ClassicalData are always built,
            // with all fields null when there is no track. Classical fields are renamed: ensemble
            // fills orchestras and soloistEnsemble fills performers.
            PlayedTrack(
                id = itemDto.id,
                from = dateConverter.parseZonedDateTime(itemDto.startedAt),
                until = dateConverter.parseZonedDateTime(itemDto.endedAt),
                artist = radioTrack?.artist ?: itemDto.artist,
                song = radioTrack?.name ?: itemDto.name,
                radioTrack = RadioTrack(
                    id = radioTrack?.id,
                    artist = radioTrack?.artist,
                    classicalData = ClassicalData(
                        composers = classicalData?.composer,
                        orchestras = classicalData?.ensemble,
                        conductors = classicalData?.conductor,
                        performers = classicalData?.soloistEnsemble,
                        completeWork = classicalData?.completeWork,
                        labelNumber = classicalData?.labelNumber,
                        label = classicalData?.label,
                    ),
                    coverURL = radioTrack?.coverUrl,
                    name = radioTrack?.name,
                    summary = radioTrack?.summary,
                    slug = radioTrack?.slug,
                ),
            )
        }
}
