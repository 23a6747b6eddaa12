/*
 * Tells each listener that fullscreen was exited, reporting the emitter's current position, which
 * is read again for every listener.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class FullscreenExitForwarder(@JvmField val player: PlaybackState) : (PlayerEvent.FullscreenExit) -> Unit {
    override fun invoke(event: PlayerEvent.FullscreenExit) {
        player.listeners.forEach { it.onFullScreenExited(player.currentPosition) }
    }
}
