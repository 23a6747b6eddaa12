/*
 * Forwards each cast time update to the hub's listeners. It passes the event's timestamp to
 * onCastTimeUpdated rather than the hub's current position.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class CastTimeUpdatedForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.CastTimeUpdated) -> Unit {

    override fun invoke(event: PlayerEvent.CastTimeUpdated) {
        hub.listeners.forEach {
            it.onCastTimeUpdated(event.timestamp)
        }
    }
}
