/*
 * Relays the Bitmovin AudioQualitiesChanged source event to every listener registered on the
 * BitmovinEventEmitter, converting the old and new quality lists through TrackMapper.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2
import track.TrackMapper

class AudioQualitiesChangedHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.AudioQualitiesChanged) -> Unit {

    override fun invoke(event: SourceEvent.AudioQualitiesChanged) {
        // Both lists are converted inside the loop, so the mapping runs once per listener, and
        // nothing runs when there are no listeners.
        listeners.listeners.forEach { listener ->
            listener.onAudioQualitiesChanged(
                TrackMapper.toAudioQualities(event.oldAudioQualities),
                TrackMapper.toAudioQualities(event.newAudioQualities)
            )
        }
    }
}
