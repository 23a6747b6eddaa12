package app.progress

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The saved position of one item as stored in [nl.obleria.npo.data.database.AppDatabase]. id is
 * the item's identifier, progress the position in seconds; startedAt and updatedAt are epoch
 * milliseconds of the first and the latest save. itemType (a PlayerItemType name), imageUrl,
 * duration (seconds), parentName and audioUrl keep what the continue-listening row shows and plays.
 */
@Entity(tableName = "PlayerItemProgress")
data class PlayerItemProgressDto(
    @PrimaryKey val id: String,
    val progress: Double,
    val mediaId: String?,
    val title: String?,
    val startedAt: Long,
    val updatedAt: Long,
    val fullyPlayed: Boolean = false,
    val itemType: String? = null,
    val imageUrl: String? = null,
    val duration: Long = 0L,
    val parentName: String? = null,
    val audioUrl: String? = null
)
