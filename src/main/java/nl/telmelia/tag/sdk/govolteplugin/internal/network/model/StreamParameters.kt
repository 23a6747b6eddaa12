package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

/**
 * The stream of a stream event and its position in seconds, with the seek start and live offsets
 * where the stream tracker gives them.
 */
data class StreamParameters(
    val id: String,
    val length: Double,
    val position: Double,
    val avType: String,
    val isLive: Boolean,
    val playerId: String,
    val playerVersion: String,
    val skoPlayerVersion: String,
    val seekFrom: Double? = null,
    val liveOffset: Double? = null,
    val liveOffsetFrom: Double? = null,
)
