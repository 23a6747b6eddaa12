/*
 * Relays the Bitmovin AudioQualityRemoved source event to every listener on the
 * BitmovinEventEmitter, after converting the removed quality through TrackMapper.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2
import track.TrackMapper

class AudioQualityRemovedHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.AudioQualityRemoved) -> Unit {

    override fun invoke(event: SourceEvent.AudioQualityRemoved) {
        listeners.listeners.forEach { listener ->
            listener.onAudioQualityRemoved(
                TrackMapper.toAudioQuality(event.audioQuality)
            )
        }
    }
}
