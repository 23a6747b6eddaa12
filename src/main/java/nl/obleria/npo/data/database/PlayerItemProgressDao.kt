package nl.obleria.npo.data.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.progress.PlayerItemProgressDto

@Dao
interface PlayerItemProgressDao {
    @Query("SELECT * FROM PlayerItemProgress WHERE id = :id")
    suspend fun getItem(id: String): PlayerItemProgressDto?

    @Upsert
    suspend fun insertOrUpdate(item: PlayerItemProgressDto)
}
