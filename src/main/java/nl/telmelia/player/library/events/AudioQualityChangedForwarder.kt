/*
 * Relays an audio quality change to every registered listener, converting the old and new values;
 * a null quality on either side is passed on as null.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.event.SourceEvent
import mappers.toAudioQuality
import bitmovinsupport.BitmovinEventEmitter as PlaybackState

class AudioQualityChangedForwarder(@JvmField val player: PlaybackState) : (SourceEvent.AudioQualityChanged) -> Unit {
    override fun invoke(event: SourceEvent.AudioQualityChanged) {
        player.listeners.forEach {
            it.onAudioQualityChanged(
                event.oldAudioQuality?.toAudioQuality(),
                event.newAudioQuality?.toAudioQuality(),
            )
        }
    }
}
