/*
 * Maps SecondaryProgramsQuery items to Programs with the same field choices as the ProgramsQuery
 * mapping, one Program per item in input order.
 */
package app.mapper

import app.nowplaying.SecondaryProgramsQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.RadioPhotoAssets
import nl.obleria.npo.domain.model.RadioPresenter

class SecondaryProgramMapper {

    fun toPrograms(e: List<SecondaryProgramsQuery.Item>): List<Program> {
        // A missing name falls back to an empty title, timesRendered, nextEpisode and stats stay
        // null, and the poster wrapper is created even without a url.
        return e.map { it ->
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
    }
}
