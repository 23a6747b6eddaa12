/*
 * Relays a change in the set of available video qualities to each listener, converting the old and
 * new lists with toVideoQualities before every call to onVideoQualitiesChanged.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toVideoQualities
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class VideoQualitiesChangedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.VideoQualitiesChanged) -> Unit {
    override fun invoke(event: SourceEvent.VideoQualitiesChanged) {
        player.listeners.forEach {
            it.onVideoQualitiesChanged(
                event.oldVideoQualities.toVideoQualities(),
                event.newVideoQualities.toVideoQualities(),
            )
        }
    }
}
