/*
 * Maps each ProgramsQuery item's broadcast to a Program in input order, leaving timesRendered,
 * nextEpisode and stats null.
 */
package app.mapper

import app.nowplaying.ProgramsQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.RadioPhotoAssets
import nl.obleria.npo.domain.model.RadioPresenter

class ProgramMapper {

    fun toPrograms(e: List<ProgramsQuery.Item>): List<Program> {
        // A missing name becomes an empty title, and the poster is always wrapped in
        // RadioPhotoAssets even when its url is null. Broadcasters and presenters stay null when
        // the broadcast has none, and a null entry becomes an item with a null name.
        val programs = e.map { it: ProgramsQuery.Item ->
            Program(
                id = it.broadcast.id,
                title = it.broadcast.name ?: "",
                slug = it.broadcast.slug,
                description = it.broadcast.description,
                timesRendered = null,
                nextEpisode = null,
                remoteId = it.broadcast.url,
                mid = it.broadcast.player,
                poster = RadioPhotoAssets(it.broadcast.radioPhotoAssets?.url),
                broadcasters = it.broadcast.coreBroadcasters?.map {
                    Broadcaster(it?.name)
                },
                stats = null,
                presenters = it.broadcast.radioPresenters?.map {
                    RadioPresenter(it?.name)
                },
                )
        }
        return programs
    }
}
