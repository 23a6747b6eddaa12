package drm

import nl.telmelia.player.library.data.extensions.copy
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import refresh.DrmTokenRefresher

/**
 * Refreshes the DRM token of a source by fetching its stream link again with the token the
 * source was fetched with (its "jwt" metadata). A source without one is returned as it is.
 *
 * @param fetch fetches the source of a stream token
 */
internal class DrmRefresher(
    private val fetch: suspend (jwt: String) -> NPOSourceConfig,
) : DrmTokenRefresher {

    override suspend fun refresh(config: NPOSourceConfig): NPOSourceConfig {
        val jwt = config.metadata["jwt"] ?: return config
        val refreshed = fetch(jwt)
        return refreshed.copy(
            metadata = config.metadata + refreshed.metadata,
            startOffset = config.startOffset,
            autoPlay = config.autoPlay,
        )
    }
}
