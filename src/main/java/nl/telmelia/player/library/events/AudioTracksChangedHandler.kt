/*
 * Relays the Bitmovin AudioTracksChanged source event to every listener on the
 * BitmovinEventEmitter, converting each old and new track through TrackMapper.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2
import track.TrackMapper

class AudioTracksChangedHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.AudioTracksChanged) -> Unit {

    override fun invoke(event: SourceEvent.AudioTracksChanged) {
        // Each track is mapped one by one, so an empty list on either side reaches listeners as an
        // empty list.
        listeners.listeners.forEach { listener ->
            listener.onAudioTracksChanged(
                event.oldAudioTracks.map {
                    TrackMapper.toAudioTrack(it)
                },
                event.newAudioTracks.map {
                    TrackMapper.toAudioTrack(it)
                }
            )
        }
    }
}
