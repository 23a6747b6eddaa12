/*
 * Relays the player's cast-started event to each listener in the hub's listener collection through
 * onCastStarted. The event's fields are ignored.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class CastStartedForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.CastStarted) -> Unit {

    override fun invoke(event: PlayerEvent.CastStarted) {
        hub.listeners.forEach {
            it.onCastStarted()
        }
    }
}
