/*
 * Tells each hub listener that playback finished through onPlaybackFinished. It passes the hub's
 * currentPosition, read at delivery time, instead of event data.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class PlaybackFinishedForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.PlaybackFinished) -> Unit {

    override fun invoke(event: PlayerEvent.PlaybackFinished) {
        hub.listeners.forEach {
            it.onPlaybackFinished(hub.currentPosition)
        }
    }
}
