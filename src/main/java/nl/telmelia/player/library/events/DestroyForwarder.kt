/*
 * Notifies each listener of teardown with the current position, then empties the listener list;
 * the notification must come before the clear or no listener is told.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class DestroyForwarder(@JvmField val player: PlaybackState) : (PlayerEvent.Destroy) -> Unit {
    override fun invoke(event: PlayerEvent.Destroy) {
        player.listeners.forEach { it.onDestroy(player.currentPosition) }
        player.listeners.clear()
    }
}
