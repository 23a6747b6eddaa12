/*
 * Converts time-shift events into onSeek calls. Each call carries the hub's current position and a
 * computed target position.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class SeekForwarder(
    val hub: PlaybackState2
) : (PlayerEvent.TimeShift) -> Unit {

    override fun invoke(event: PlayerEvent.TimeShift) {
        val currentPosition = hub.currentPosition

        // Applies the event's shift to the hub's position and floors the result at zero. For
        // example, position 100 with a shift of −130 gives 0.
        val targetPosition = (currentPosition + (event.target - event.position).toFloat())
            .coerceAtLeast(0.0)

        hub.listeners.forEach {
            it.onSeek(currentPosition, targetPosition)
        }
    }
}
