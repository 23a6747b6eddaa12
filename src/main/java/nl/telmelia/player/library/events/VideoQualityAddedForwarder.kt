/*
 * Relays an added video quality to each registered listener, converting it with toVideoQuality
 * separately for every listener.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toVideoQuality
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class VideoQualityAddedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.VideoQualityAdded) -> Unit {
    override fun invoke(event: SourceEvent.VideoQualityAdded) {
        player.listeners.forEach { it.onVideoQualityAdded(event.videoQuality.toVideoQuality()) }
    }
}
