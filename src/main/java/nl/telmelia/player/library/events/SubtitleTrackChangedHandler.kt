/*
 * Relays the Bitmovin SubtitleTrackChanged source event to every listener on the
 * BitmovinEventEmitter, converting the old and new subtitle tracks through TrackMapper.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import bitmovinsupport.BitmovinEventEmitter as PlaybackState2
import track.TrackMapper

class SubtitleTrackChangedHandler(
    private val listeners: PlaybackState2
) : (SourceEvent.SubtitleTrackChanged) -> Unit {

    override fun invoke(event: SourceEvent.SubtitleTrackChanged) {
        // A null old or new subtitle track, such as when subtitles are switched on or off, is
        // passed on as null rather than mapped.
        listeners.listeners.forEach { listener ->
            listener.onSubtitleTrackChanged(
                event.oldSubtitleTrack?.let {
                    TrackMapper.toSubtitleTrack(it)
                },
                event.newSubtitleTrack?.let {
                    TrackMapper.toSubtitleTrack(it)
                }
            )
        }
    }
}
