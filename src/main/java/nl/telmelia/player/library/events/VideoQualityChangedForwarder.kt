/*
 * Relays a video quality switch to each listener with converted old and new values; unlike the
 * audio quality forwarder, both are converted without a null check.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toVideoQuality
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class VideoQualityChangedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.VideoQualityChanged) -> Unit {
    override fun invoke(event: SourceEvent.VideoQualityChanged) {
        player.listeners.forEach {
            it.onVideoQualityChanged(
                event.oldVideoQuality.toVideoQuality(),
                event.newVideoQuality.toVideoQuality(),
            )
        }
    }
}
