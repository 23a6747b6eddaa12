package nl.telmelia.player.library.domain.analytics.model

import nl.telmelia.player.library.domain.common.enums.AVType

/**
 * The stream a tracker reports on; the duration is null when the source carries none.
 */
data class StreamConfiguration(
    val uniqueId: String,
    val durationInSeconds: Double?,
    val avType: AVType?,
    val isLiveStream: Boolean?,
)
