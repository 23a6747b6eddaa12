/*
 * Extension functions that copy Bitmovin's track and quality objects field by field into the
 * library's data classes, keeping ids, labels and numbers unchanged; the list versions map each
 * element in order.
 */
package mappers

import media.AudioQuality
import media.AudioTrack
import media.SubtitleTrack
import media.VideoQuality
import com.bitmovin.player.api.media.audio.AudioTrack as BitmovinAudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality as BitmovinAudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack as BitmovinSubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality as BitmovinVideoQuality

/*
 * Bitmovin's track and quality models as the library's listeners see them.
 */

fun BitmovinAudioTrack.toAudioTrack() = AudioTrack(id, label, language)

fun BitmovinAudioQuality.toAudioQuality() = AudioQuality(id, label, bitrate, codec)

fun BitmovinVideoQuality.toVideoQuality() = VideoQuality(id, label, bitrate, codec, width, height)

/**
 * Keeps the list's order and size.
 */
fun List<BitmovinVideoQuality>.toVideoQualities() = map { it.toVideoQuality() }

fun BitmovinSubtitleTrack.toSubtitleTrack() = SubtitleTrack(id, label, language)

/**
 * An empty list maps to an empty list.
 */
fun List<BitmovinSubtitleTrack>.toSubtitleTracks() = map { it.toSubtitleTrack() }
