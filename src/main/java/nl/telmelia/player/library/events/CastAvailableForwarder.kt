/*
 * Relays the player's cast-available event to each listener on the hub through onCastAvailable.
 * The event's own fields are not used.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class CastAvailableForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.CastAvailable) -> Unit {

    override fun invoke(event: PlayerEvent.CastAvailable) {
        hub.listeners.forEach {
            it.onCastAvailable()
        }
    }
}
