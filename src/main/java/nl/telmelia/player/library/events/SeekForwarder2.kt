/*
 * Forwards a seek to each listener using the event's own start and target times rather than the
 * emitter's current position.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class SeekForwarder2(@JvmField val player: PlaybackState) : (PlayerEvent.Seek) -> Unit {
    override fun invoke(event: PlayerEvent.Seek) {
        player.listeners.forEach { it.onSeek(event.from.time, event.to.time) }
    }
}
