/*
 * On each time change, every listener first gets onTimeChanged with the hub's position. A second
 * pass then gives every listener onProgressUpdated with the event's raw time.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class TimeChangedForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.TimeChanged) -> Unit {

    override fun invoke(event: PlayerEvent.TimeChanged) {
        hub.listeners.forEach {
            it.onTimeChanged(hub.currentPosition)
        }

        hub.listeners.forEach {
            it.onProgressUpdated(event.time)
        }
    }
}
