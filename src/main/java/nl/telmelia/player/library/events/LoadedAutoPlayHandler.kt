/*
 * Calls handleLoaded on the player when the source's Loaded event arrives; SourceLoadCoroutine
 * registers it only for non-live loads with autoplay set.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin

class LoadedAutoPlayHandler(
    private val player: NPOPlayerBitmovin
) : (SourceEvent.Loaded) -> Unit {

    override fun invoke(event: SourceEvent.Loaded) {
        player.handleLoaded()
    }
}
