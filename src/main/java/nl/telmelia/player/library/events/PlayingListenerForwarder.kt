/*
 * Tells each hub listener that playback is running through onPlaying. It passes the hub's
 * currentPosition instead of event data.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class PlayingListenerForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.Playing) -> Unit {

    override fun invoke(event: PlayerEvent.Playing) {
        hub.listeners.forEach {
            it.onPlaying(hub.currentPosition)
        }
    }
}
