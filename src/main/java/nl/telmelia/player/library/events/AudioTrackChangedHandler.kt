/*
 * Relays the Bitmovin AudioTrackChanged source event to every listener on the
 * BitmovinEventEmitter, converting the old and new tracks through TrackMapper.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2
import track.TrackMapper

class AudioTrackChangedHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.AudioTrackChanged) -> Unit {

    override fun invoke(event: SourceEvent.AudioTrackChanged) {
        // Either track may be absent; a null old or new track is passed on as null rather than
        // being mapped.
        listeners.listeners.forEach { listener ->
            listener.onAudioTrackChanged(
                event.oldAudioTrack?.let {
                    TrackMapper.toAudioTrack(it)
                },
                event.newAudioTrack?.let {
                    TrackMapper.toAudioTrack(it)
                }
            )
        }
    }
}
