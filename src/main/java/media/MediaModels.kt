package media

/**
 * An audio track of a source, as the library's listeners see it.
 */
data class AudioTrack(val id: String, val label: String?, val language: String?)

/**
 * An audio rendition of a source; the bitrate is in bits per second.
 */
data class AudioQuality(val id: String, val label: String?, val bitrate: Int, val codec: String?)

/**
 * A video rendition of a source; the bitrate is in bits per second, the size in pixels.
 */
data class VideoQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val codec: String?,
    val width: Int,
    val height: Int,
)

/**
 * A subtitle track of a source.
 */
data class SubtitleTrack(val id: String, val label: String?, val language: String?)
