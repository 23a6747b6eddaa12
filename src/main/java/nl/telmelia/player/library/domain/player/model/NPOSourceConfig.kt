package nl.telmelia.player.library.domain.player.model

import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkSubtitle

/**
 * Everything a player needs to load one stream: where it is, how it is protected, how it is
 * described, and how playback starts.
 */
interface NPOSourceConfig {
    val uniqueId: String
    val streamUrl: String
    val title: String?
    val description: String?
    val imageUrl: String?
    val avType: AVType?
    val isLiveStream: Boolean?
    val sourceType: NPOSourceType?
    val drmToken: String?
    val drmExpirationInSeconds: Long?
    val durationInMillis: Long?
    val subtitles: List<StreamLinkSubtitle>
    val thumbnailTrack: String?
    val preRollAdUrl: String?
    val metadata: Map<String, String?>

    /**
     * Whether playback starts as soon as the source is loaded.
     */
    val autoPlay: Boolean
        get() = false

    /**
     * Seconds into the source where playback starts.
     */
    val startOffset: Double
        get() = 0.0
}
