/*
 * Relays the player's cast-stopped event to each listener in the hub's listener collection through
 * onCastStopped. The event's fields are ignored.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class CastStoppedForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.CastStopped) -> Unit {

    override fun invoke(event: PlayerEvent.CastStopped) {
        hub.listeners.forEach {
            it.onCastStopped()
        }
    }
}
