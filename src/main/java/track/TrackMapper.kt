/*
 * Forwards each call to the matching mappers extension on Bitmovin's audio track, audio quality
 * and subtitle types, so each result is whatever that extension returns.
 */
package track

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import mappers.toAudioQuality
import mappers.toAudioTrack
import mappers.toSubtitleTrack

/**
 * The media mappers (mappers.*) for callers that call them as functions.
 */
object TrackMapper {
    fun toAudioTrack(track: AudioTrack) = track.toAudioTrack()

    fun toAudioQuality(quality: AudioQuality) = quality.toAudioQuality()

    /**
     * One mapped quality per input in the same order; an empty list gives an empty list.
     */
    fun toAudioQualities(qualities: List<AudioQuality>) = qualities.map { it.toAudioQuality() }

    fun toSubtitleTrack(track: SubtitleTrack) = track.toSubtitleTrack()
}
