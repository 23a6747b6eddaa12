/*
 * Maps each program query item to a Program that carries only its start and end times, with every
 * other field set to null or an empty list.
 */
package app.mapper

import app.nowplaying.ProgramQuery
import nl.obleria.npo.domain.model.Program

class ProgramMapper2 {
    fun toPrograms(items: List<ProgramQuery.Item>): List<Program> {
        // Output size and order match the input.
        return items.map { item ->
            Program(
                null,
                startTime = item.startTime,
                endTime = item.endTime,
                title = null,
                description = null,
                imageUrl = null,
                broadcaster = null,
                presenters = emptyList(),
                radioProgrammes = null,
                broadcasters = emptyList(),
            )
        }
    }
}
