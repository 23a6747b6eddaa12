package nl.telmelia.tag.sdk.internal.domain.model

import com.squareup.moshi.JsonClass

/**
 * The stream a stream tracker reports on; [streamLength] is in seconds.
 */
@JsonClass(generateAdapter = true)
data class StreamContext(
    val streamLength: Double,
    val streamId: String,
    val playerId: String,
    val avType: String,
    val playerVersion: String,
    val skoPlayerVersion: String,
    val isLive: Boolean,
)
