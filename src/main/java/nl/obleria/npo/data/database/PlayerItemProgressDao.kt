/*
 * Room DAO for saved playback progress: one row per item id, read singly, watched as lists split
 * by fully played, and written by upsert.
 */
package nl.obleria.npo.data.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.progress.PlayerItemProgressDto
import kotlinx.coroutines.flow.Flow

@Dao
interface PlayerItemProgressDao {
    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM PlayerItemProgress WHERE id = :id")
    suspend fun getItem(id: String): PlayerItemProgressDto?

    /**
     * The latest saved items first, at most limit of them.
     */
    @Query("SELECT * FROM PlayerItemProgress WHERE fullyPlayed = :fullyPlayed ORDER BY updatedAt DESC LIMIT :limit")
    fun observeItems(fullyPlayed: Boolean, limit: Int): Flow<List<PlayerItemProgressDto>>

    /**
     * Inserts a new row, or replaces the one with the same primary key.
     */
    @Upsert
    suspend fun insertOrUpdate(item: PlayerItemProgressDto)
}
