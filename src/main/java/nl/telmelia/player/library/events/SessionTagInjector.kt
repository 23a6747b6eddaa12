package nl.telmelia.player.library.events

import nl.telmelia.player.library.data.extensions.copy
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin

/**
 * Adds the page tracker's session data to the source metadata under the `npoTagSession` key.
 */
class SessionTagInjector(
    private val config: NPOSourceConfig,
    private val player: NPOPlayerBitmovin,
) {
    /**
     * Suspends because the session data comes from a suspending page-tracker call.
     */
    suspend fun inject(): NPOSourceConfig {
        val sessionKey = player.pageTracker.getSessionData()
        // Null metadata starts an empty map. Otherwise the entries are copied, so the config's own
        // map stays unchanged and an existing npoTagSession value is replaced.
        val updated = (config.metadata?.toMutableMap() ?: mutableMapOf())
            .also { it["npoTagSession"] = sessionKey }
        return config.copy(metadata = updated)
    }
}
