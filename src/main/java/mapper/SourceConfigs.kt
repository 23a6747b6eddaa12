package mapper

import config.toSourceConfig
import nl.obleria.npo.domain.model.PlayerItem
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * Source configs of items to download.
 */
object SourceConfigs {
    /**
     * The source an item is downloaded from: its stream from the start, not played on load.
     */
    fun create(item: PlayerItem): NPOSourceConfig = item.toSourceConfig(0.0, autoPlay = false)
}
