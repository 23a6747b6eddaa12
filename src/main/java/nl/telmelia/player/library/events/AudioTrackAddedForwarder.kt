/*
 * Relays an added audio track to each listener of the emitter after converting it with
 * toAudioTrack, calling listeners in the list's iteration order.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toAudioTrack
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class AudioTrackAddedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.AudioTrackAdded) -> Unit {
    override fun invoke(event: SourceEvent.AudioTrackAdded) {
        player.listeners.forEach { it.onAudioTrackAdded(event.audioTrack.toAudioTrack()) }
    }
}
