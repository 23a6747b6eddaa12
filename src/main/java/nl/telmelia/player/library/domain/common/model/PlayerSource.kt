package nl.telmelia.player.library.domain.common.model

import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * A loaded source as listeners see it; the duration is in seconds.
 */
data class PlayerSource(
    val isLive: Boolean,
    val duration: Double,
    val sourceConfig: NPOSourceConfig,
)
