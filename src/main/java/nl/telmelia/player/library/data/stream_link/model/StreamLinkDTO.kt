/*
 * Mirrors the stream-link JSON answer as nullable data classes. The top object splits into the
 * stream to play, descriptive metadata and extra assets, and any of these may be absent.
 */
package nl.telmelia.player.library.data.stream_link.model

/**
 * A stream-link answer as the service sends it; every field may be missing, the mappers decide
 * what is required.
 */
data class StreamLinkDTO(
    val stream: StreamLinkStreamDTO?,
    val metadata: StreamLinkMetaDataDTO?,
    val assets: StreamLinkAssetsDTO?,
)

/**
 * The playable part: the URL, the DRM token with its expiry, and the live flags.
 */
data class StreamLinkStreamDTO(
    val streamURL: String?,
    val drmToken: String?,
    val drmExpirationInSeconds: Long?,
    val streamProfile: String?,
    val isLiveStream: Boolean?,
    val hasDvrWindow: Boolean?,
    val avType: String?,
)

data class StreamLinkMetaDataDTO(
    val prid: String?,
    val sourceIP: String?,
    val duration: Long?,
    val description: String?,
    val ageRating: String?,
    val nicam: List<String>?,
    val broadcaster: String?,
    val title: String?,
    val poster: String?,
)

data class StreamLinkAssetsDTO(
    val subtitles: List<StreamLinkSubtitleDTO>?,
    val scrubbingThumbnail: String?,
    val preroll: String?,
)

/**
 * One subtitle track: its file location, language code and label.
 */
data class StreamLinkSubtitleDTO(
    val location: String?,
    val iso: String?,
    val label: String?,
)
