/*
 * Relays a change in the subtitle track list to each listener, converting both the old and new
 * lists before every call to onSubtitleTracksChanged.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toSubtitleTracks
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class SubtitleTracksChangedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.SubtitleTracksChanged) -> Unit {
    override fun invoke(event: SourceEvent.SubtitleTracksChanged) {
        player.listeners.forEach {
            it.onSubtitleTracksChanged(event.oldSubtitleTracks.toSubtitleTracks(), event.newSubtitleTracks.toSubtitleTracks())
        }
    }
}
