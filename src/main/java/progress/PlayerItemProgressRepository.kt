package progress

import app.mapper.PlayerItemProgressMapper
import app.progress.PlayerItemProgressDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import nl.obleria.npo.data.database.PlayerItemProgressDao
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemProgress

/**
 * The saved listening positions, in seconds, by item identifier. Saves run in the background in
 * call order on one IO scope, so the player's callbacks need not wait for them.
 */
@Singleton
class PlayerItemProgressRepository @Inject constructor(private val dao: PlayerItemProgressDao) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    fun saveProgress(playerItem: PlayerItem, seconds: Double) = updateProgress(playerItem, seconds)

    /**
     * Keeps the first save's startedAt; completed marks the item as heard to the end.
     */
    fun updateProgress(playerItem: PlayerItem, seconds: Double, completed: Boolean = false) {
        scope.launch {
            val now = System.currentTimeMillis()
            val startedAt = dao.getItem(playerItem.identifier)?.startedAt ?: now
            dao.insertOrUpdate(
                PlayerItemProgressDto(
                    playerItem.identifier, seconds, playerItem.mid, playerItem.title, startedAt, now, completed,
                    playerItem.itemType.name, playerItem.imgUrl, playerItem.duration, playerItem.parentName,
                    playerItem.audioStreamUrl
                )
            )
        }
    }

    /**
     * The items started but not heard to the end, the latest saved first.
     */
    fun observeUnfinished(limit: Int): Flow<List<PlayerItemProgressDto>> = dao.observeItems(false, limit)

    suspend fun getProgress(identifier: String): PlayerItemProgress? =
        dao.getItem(identifier)?.let { PlayerItemProgressMapper().map(listOf(it)).first() }
}
