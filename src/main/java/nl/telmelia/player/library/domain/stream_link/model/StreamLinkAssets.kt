package nl.telmelia.player.library.domain.stream_link.model

import kotlinx.serialization.Serializable

/**
 * Extras of a stream: subtitles, the scrubbing preview track and the pre-roll ad.
 */
data class StreamLinkAssets(
    val subtitles: List<StreamLinkSubtitle>,
    val scrubbingPreviewUrl: String?,
    val prerollURL: String?,
)

/**
 * One subtitle file of a stream, with its language code and label.
 */
@Serializable
data class StreamLinkSubtitle(
    val url: String,
    val language: String?,
    val label: String?,
)
