/*
 * Tells each listener that fullscreen was entered, passing the emitter's current position as read
 * when that listener is called.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class FullscreenEnterForwarder(@JvmField val player: PlaybackState) : (PlayerEvent.FullscreenEnter) -> Unit {
    override fun invoke(event: PlayerEvent.FullscreenEnter) {
        player.listeners.forEach { it.onFullScreenEntered(player.currentPosition) }
    }
}
