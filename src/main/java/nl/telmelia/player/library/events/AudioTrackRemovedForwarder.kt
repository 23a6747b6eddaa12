/*
 * Relays a removed audio track to each registered listener, converting it through toAudioTrack
 * once per listener before calling onAudioTrackRemoved.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toAudioTrack
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class AudioTrackRemovedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.AudioTrackRemoved) -> Unit {
    override fun invoke(event: SourceEvent.AudioTrackRemoved) {
        player.listeners.forEach { it.onAudioTrackRemoved(event.audioTrack.toAudioTrack()) }
    }
}
