/*
 * Relays a removed video quality to each registered listener, converting it with toVideoQuality
 * before calling onVideoQualityRemoved.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toVideoQuality
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class VideoQualityRemovedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.VideoQualityRemoved) -> Unit {
    override fun invoke(event: SourceEvent.VideoQualityRemoved) {
        player.listeners.forEach { it.onVideoQualityRemoved(event.videoQuality.toVideoQuality()) }
    }
}
