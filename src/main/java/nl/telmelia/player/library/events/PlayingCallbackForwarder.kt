/*
 * Invokes the optional callback on each Playing event. A null callback makes the event a no-op.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.PlayerEvent

class PlayingCallbackForwarder(
    val callback: (() -> Unit)?
) : (PlayerEvent.Playing) -> Unit {

    override fun invoke(event: PlayerEvent.Playing) {
        callback?.invoke()
    }
}
