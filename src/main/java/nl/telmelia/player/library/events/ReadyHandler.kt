/*
 * Tells every listener on the BitmovinEventEmitter that the player is ready, passing the current
 * playback position.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class ReadyHandler(
    private val listeners: PlaybackState2
) : (PlayerEvent.Ready) -> Unit {

    override fun invoke(event: PlayerEvent.Ready) {
        listeners.listeners.forEach { listener ->
            listener.onReady(listeners.getCurrentPosition())
        }
    }
}
