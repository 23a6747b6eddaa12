/*
 * Handles the Playing event by clearing the player's resumePending flag and its stored
 * pendingResume value.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin

class PlayingHandler(
    private val player: NPOPlayerBitmovin
) : (PlayerEvent.Playing) -> Unit {

    override fun invoke(event: PlayerEvent.Playing) {
        player.resumePending = false
        player.pendingResume = null
    }
}
