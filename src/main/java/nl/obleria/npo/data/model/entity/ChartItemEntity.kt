/*
 * Room entity for the ChartItem table, keyed by trackId, holding a chart entry's position,
 * previous position, broadcast time, track and live and subscription flags; it also implements
 * Serializable.
 */
package nl.obleria.npo.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.RadioTrack

/**
 * Room cannot store ZonedDateTime or the non-embedded RadioTrack directly, so persisting this
 * entity needs type converters for both.
 */
@Entity(tableName = "ChartItem")
data class ChartItemEntity(
    val position: Int? = null,
    @PrimaryKey val trackId: String = "",
    val title: String? = null,
    val artist: String? = null,
    val lastPosition: Int? = null,
    val showPreviousPositions: Boolean = true,
    val broadcastTime: ZonedDateTime? = null,
    val track: RadioTrack? = null,
    val chartIsLive: Boolean = false,
    var subscribed: Boolean = false,
    var isLive: Boolean = false
) : Serializable {
    companion object
}
