/*
 * Forwards a Bitmovin player error to every listener on the BitmovinEventEmitter with the current
 * playback position, the numeric error code, its message and extra data.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2

class PlayerErrorHandler(
    private val listeners: PlaybackState2
) : (PlayerEvent.Error) -> Unit {

    override fun invoke(event: PlayerEvent.Error) {
        // The position is read again for each listener inside the loop.
        listeners.listeners.forEach { listener ->
            listener.onPlayerError(
                listeners.getCurrentPosition(),
                event.code.value,
                event.message,
                event.data
            )
        }
    }
}
