/*
 * Copies each progress record into a domain PlayerItemProgress, keeping order, with the progress
 * value carried as progressInSeconds.
 */
package app.mapper

import app.progress.PlayerItemProgressDto
import nl.obleria.npo.domain.model.PlayerItemProgress

class PlayerItemProgressMapper {
    fun map(items: List<PlayerItemProgressDto>): List<PlayerItemProgress> = items.map {
        PlayerItemProgress(
            id = it.id,
            progressInSeconds = it.progress,
            fullyPlayed = it.fullyPlayed,
        )
    }
}
