/*
 * Tells each hub listener about a pause through onPaused. It passes the hub's currentPosition,
 * read at delivery time, instead of event data.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class PausedForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.Paused) -> Unit {

    override fun invoke(event: PlayerEvent.Paused) {
        hub.listeners.forEach {
            it.onPaused(hub.currentPosition)
        }
    }
}
