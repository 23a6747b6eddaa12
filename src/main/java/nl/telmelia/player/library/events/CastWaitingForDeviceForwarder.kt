/*
 * Relays the player's waiting-for-cast-device event to each listener on the hub through
 * onCastWaitingForDevice. No event data is passed along.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class CastWaitingForDeviceForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.CastWaitingForDevice) -> Unit {

    override fun invoke(event: PlayerEvent.CastWaitingForDevice) {
        hub.listeners.forEach {
            it.onCastWaitingForDevice()
        }
    }
}
