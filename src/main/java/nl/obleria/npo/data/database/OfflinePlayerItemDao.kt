/*
 * Room DAO for the offline item table, with single-row reads and writes and a position-ordered
 * stream for lists.
 */
package nl.obleria.npo.data.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.offline.OfflineItemRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface OfflinePlayerItemDao {
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM OfflinePlayerItem WHERE id = :id")
    suspend fun getItem(id: String): OfflineItemRecord?

    @Query("INSERT OR IGNORE INTO OfflinePlayerItem (id) VALUES (:id)")
    suspend fun insertItem(id: String)

    @Query("DELETE FROM OfflinePlayerItem WHERE id = :id")
    suspend fun deleteItem(id: String)

    @Query("DELETE FROM OfflinePlayerItem")
    suspend fun deleteAll()

    /**
     * Room emits the whole ordered list again whenever the table changes.
     */
    @Query("SELECT * FROM OfflinePlayerItem ORDER BY position")
    fun observeItems(): Flow<List<OfflineItemRecord>>

    @Upsert
    suspend fun insertOrUpdate(item: OfflineItemRecord)

    @Query("UPDATE OfflinePlayerItem SET position = :position WHERE id = :id")
    suspend fun updatePosition(id: String, position: Int)

    /**
     * Each pair runs as its own update in list order, so a later pair for the same id wins. An id
     * with no row changes nothing.
     */
    suspend fun moveItems(list: List<Pair<String, Int>>) {
        list.forEach { (id, position) ->
            updatePosition(id, position)
        }
    }
}
