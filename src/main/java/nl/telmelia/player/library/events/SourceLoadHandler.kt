/*
 * Tells every listener on the BitmovinEventEmitter that a source load has begun, passing the
 * current playback position.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class SourceLoadHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.Load) -> Unit {

    override fun invoke(event: SourceEvent.Load) {
        listeners.listeners.forEach { listener ->
            listener.onSourceLoad(listeners.getCurrentPosition())
        }
    }
}
