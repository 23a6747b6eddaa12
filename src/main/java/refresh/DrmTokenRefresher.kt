package refresh

import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * Gives a source a fresh DRM token.
 */
fun interface DrmTokenRefresher {
    suspend fun refresh(config: NPOSourceConfig): NPOSourceConfig
}
