package app.search

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * A recent search query as stored; a query searched again replaces its row, so it becomes the
 * newest.
 */
@Entity(tableName = "searched_queries")
data class SearchedQueryEntity(
    @PrimaryKey val query: String
)

/**
 * The recent search queries, oldest first.
 */
@Dao
interface SearchedQueryDao {
    @Query("SELECT * FROM searched_queries ORDER BY rowid")
    fun getAll(): Flow<List<SearchedQueryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entities: List<SearchedQueryEntity>)

    @Query("DELETE FROM searched_queries WHERE `query` = :query")
    suspend fun delete(query: String)

    @Query("DELETE FROM searched_queries")
    suspend fun deleteAll()
}
