package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonClass
import nl.telmelia.tag.sdk.internal.domain.model.StreamContext

/**
 * A stream position in seconds. For live streams [liveOffset] and [liveOffsetFrom] keep the
 * positions as the player gave them.
 */
@JsonClass(generateAdapter = true)
data class StreamEvent(
    val streamContext: StreamContext,
    val streamPosition: Double,
    val seekFrom: Double? = null,
    val liveOffset: Double? = null,
    val liveOffsetFrom: Double? = null,
)
