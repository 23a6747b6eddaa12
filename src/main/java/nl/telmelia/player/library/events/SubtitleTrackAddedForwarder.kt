/*
 * Relays an added subtitle track to each registered listener, converting it with toSubtitleTrack
 * separately for every listener call.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toSubtitleTrack
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class SubtitleTrackAddedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.SubtitleTrackAdded) -> Unit {
    override fun invoke(event: SourceEvent.SubtitleTrackAdded) {
        player.listeners.forEach { it.onSubtitleTrackAdded(event.subtitleTrack.toSubtitleTrack()) }
    }
}
