package nl.telmelia.player.library.data.stream_link.model

/**
 * The body of a stream-link request: the streaming format and the DRM system the player can play.
 */
data class StreamInfoRequest(
    val format: String,
    val drm: String,
)
