package nl.telmelia.player.library.data.offline.model

import com.bitmovin.player.api.offline.OfflineSourceConfig
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * A source played from its downloaded copy: the library's config with Bitmovin's offline config.
 */
class NPOOfflineSourceConfig(
    npoSourceConfig: NPOSourceConfig,
    val offlineSourceConfig: OfflineSourceConfig,
) : NPOSourceConfig by npoSourceConfig
