/*
 * Tells each hub listener about a play request through onPlay. It passes the hub's
 * currentPosition, read at delivery time, instead of event data.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class PlayListenerForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.Play) -> Unit {

    override fun invoke(event: PlayerEvent.Play) {
        hub.listeners.forEach {
            it.onPlay(hub.currentPosition)
        }
    }
}
