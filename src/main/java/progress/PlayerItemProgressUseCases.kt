package progress

import javax.inject.Inject
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemProgress

/**
 * Saves an item's position in seconds; isFinished = true marks it as heard to the end.
 */
class SavePlayerItemProgressUseCase @Inject constructor(private val repository: PlayerItemProgressRepository) {
    fun execute(playerItem: PlayerItem, progressInSec: Long, isFinished: Boolean?) =
        repository.updateProgress(playerItem, progressInSec.toDouble(), isFinished == true)
}

/**
 * The saved position of the item with this identifier, or null if none was saved.
 */
class GetProgressForPlayerItemUseCase @Inject constructor(private val repository: PlayerItemProgressRepository) {
    suspend fun execute(identifier: String): PlayerItemProgress? = repository.getProgress(identifier)
}
