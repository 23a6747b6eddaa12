/*
 * Tells each listener that a stall ended, passing the emitter's current position as read when that
 * listener is invoked.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class StallEndedForwarder(@JvmField val player: PlaybackState) : (PlayerEvent.StallEnded) -> Unit {
    override fun invoke(event: PlayerEvent.StallEnded) {
        player.listeners.forEach { it.onStallEnded(player.currentPosition) }
    }
}
