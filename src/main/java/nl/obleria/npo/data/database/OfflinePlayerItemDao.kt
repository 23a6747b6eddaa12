package nl.obleria.npo.data.database

import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.OfflinePlayerItem

interface OfflinePlayerItemDao {
    suspend fun getItem(id: String): OfflinePlayerItem?

    suspend fun insertItem(id: String)

    suspend fun deleteItem(id: String)

    suspend fun deleteAll()

    fun observeItems(): Flow<List<OfflinePlayerItem>>

    suspend fun insertOrUpdate(item: OfflinePlayerItem)

    suspend fun updatePosition(id: String, position: Int)

    /**
     * Each pair is (id, position). Updates run in list order, one call per item, and an empty list
     * changes nothing.
     */
    suspend fun moveItems(list: List<Pair<String, Int>>) {
        list.forEach { (id, position) ->
            updatePosition(id, position)
        }
    }
}
