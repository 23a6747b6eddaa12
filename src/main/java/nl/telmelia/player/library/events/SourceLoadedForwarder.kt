/*
 * When a source finishes loading, tells each hub listener about it. Each listener gets the hub's
 * current position and a PlayerSource describing the loaded source.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import playerutil.SourceConfigConverter
import nl.telmelia.player.library.domain.common.model.PlayerSource
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class SourceLoadedForwarder(
    val hub: PlaybackState2
) : (SourceEvent.Loaded) -> Unit {
    override fun invoke(event: SourceEvent.Loaded) {
        hub.listeners.forEach {
            // Liveness comes from the player as a whole, while duration and config come from the
            // event's source. A new PlayerSource is built for each listener.
            it.onSourceLoaded(
                hub.currentPosition,
                PlayerSource(
                    isLive = hub.player.player.isLive,
                    duration = event.source.duration,
                    sourceConfig = SourceConfigConverter.convert(event.source)
                )
            )
        }
    }
}
