/*
 * Tells every listener on the BitmovinEventEmitter about a source error, passing only the current
 * position and none of the event's details.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class SourceErrorHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.Error) -> Unit {

    override fun invoke(event: SourceEvent.Error) {
        listeners.listeners.forEach { listener ->
            listener.onSourceError(listeners.getCurrentPosition())
        }
    }
}
