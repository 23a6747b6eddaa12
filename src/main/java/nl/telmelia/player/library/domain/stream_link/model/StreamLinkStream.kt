package nl.telmelia.player.library.domain.stream_link.model

import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.NPOSourceType

/**
 * Where and how to play a stream. [drmExpirationInSeconds] is epoch seconds.
 */
data class StreamLinkStream(
    val url: String,
    val drmToken: String?,
    val drmExpirationInSeconds: Long?,
    val profileType: NPOSourceType?,
    val isLiveStream: Boolean?,
    val hasDvrWindow: Boolean?,
    val avType: AVType?,
)
