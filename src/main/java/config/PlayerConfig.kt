package config

import nl.telmelia.player.library.domain.analytics.model.PageConfiguration

/**
 * General settings of a player: the tag page its streams are tracked under, and whether a loaded
 * source starts by itself.
 */
data class PlayerConfig(
    val pageConfiguration: PageConfiguration,
    val autoPlayEnabled: Boolean = false,
) {
    companion object {
        fun create(pageConfiguration: PageConfiguration) = PlayerConfig(pageConfiguration)
    }
}
