package app.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One downloaded item as stored in [nl.obleria.npo.data.database.AppDatabase]. id is the media id
 * the copy is stored under, durationSeconds its length in seconds and position its place in the
 * download list.
 */
@Entity(tableName = "OfflinePlayerItem")
data class OfflineItemRecord(
    @PrimaryKey val id: String,
    val title: String? = null,
    val slug: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val durationSeconds: Long? = null,
    val date: String? = null,
    val type: String? = null,
    val publisher: String? = null,
    @ColumnInfo(defaultValue = "0") val isAdPlaying: Boolean = false,
    @ColumnInfo(defaultValue = "0") val position: Int = 0
)
