/*
 * Relays the Bitmovin AudioQualityAdded source event to every listener on the
 * BitmovinEventEmitter, after converting the added quality through TrackMapper.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2
import track.TrackMapper

class AudioQualityAddedHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.AudioQualityAdded) -> Unit {

    override fun invoke(event: SourceEvent.AudioQualityAdded) {
        listeners.listeners.forEach { listener ->
            listener.onAudioQualityAdded(
                TrackMapper.toAudioQuality(event.audioQuality)
            )
        }
    }
}
