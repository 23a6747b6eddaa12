/*
 * Tells each hub listener that a stall began through onStallStarted. It passes the hub's
 * currentPosition, read at delivery time.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class StallStartedForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.StallStarted) -> Unit {

    override fun invoke(event: PlayerEvent.StallStarted) {
        hub.listeners.forEach {
            it.onStallStarted(hub.currentPosition)
        }
    }
}
