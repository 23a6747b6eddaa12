package profile

import nl.telmelia.player.library.domain.common.enums.NPOSourceType

/**
 * Names the streaming format of a stream-link profile; an unknown or missing profile gives null.
 */
internal object StreamProfileMapper {
    fun map(streamProfile: String?): NPOSourceType? =
        when (streamProfile?.lowercase()) {
            "dash" -> NPOSourceType.DASH
            "hls" -> NPOSourceType.HLS
            "progressive" -> NPOSourceType.PROGRESSIVE
            else -> null
        }
}
