/*
 * Relays a removed subtitle track to each registered listener; the track is converted with
 * toSubtitleTrack anew for every listener.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toSubtitleTrack
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class SubtitleTrackRemovedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.SubtitleTrackRemoved) -> Unit {
    override fun invoke(event: SourceEvent.SubtitleTrackRemoved) {
        player.listeners.forEach { it.onSubtitleTrackRemoved(event.subtitleTrack.toSubtitleTrack()) }
    }
}
