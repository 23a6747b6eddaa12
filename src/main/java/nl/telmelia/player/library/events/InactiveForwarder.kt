/*
 * Tells each hub listener that the player went inactive. It passes the hub's currentPosition, read
 * per listener at delivery time, instead of event data.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class InactiveForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.Inactive) -> Unit {

    override fun invoke(event: PlayerEvent.Inactive) {
        hub.listeners.forEach {
            it.onInactive(hub.currentPosition)
        }
    }
}
