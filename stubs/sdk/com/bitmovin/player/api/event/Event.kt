// Stand-in for the Bitmovin player SDK's events, com.bitmovin.player.api.event (not served by any
// registry): Event, PlayerEvent, SourceEvent and the on/next/off subscription helpers, only those
// the player library listens to.
package com.bitmovin.player.api.event

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.Source

/**
 * Something that happened to a player or its source; [timestamp] is when, in epoch milliseconds.
 */
abstract class Event {
    var timestamp: Long = System.currentTimeMillis()
}

sealed class PlayerEvent : Event() {
    class Ready : PlayerEvent()
    class Play(val time: Double) : PlayerEvent()
    class Playing(val time: Double) : PlayerEvent()
    class Paused(val time: Double) : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class Inactive : PlayerEvent()
    class Destroy : PlayerEvent()
    class TimeChanged(val time: Double) : PlayerEvent()
    class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()
    class TimeShift(val position: Double, val target: Double) : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    class FullscreenEnter : PlayerEvent()
    class FullscreenExit : PlayerEvent()
    class CastAvailable : PlayerEvent()
    class CastWaitingForDevice : PlayerEvent()
    class CastStarted(val deviceName: String?) : PlayerEvent()
    class CastStopped : PlayerEvent()
    class CastTimeUpdated : PlayerEvent()
    class Error(val code: PlayerErrorCode, val message: String, val data: Any? = null) : PlayerEvent()
}

/**
 * A place in a source, as the start or target of a seek.
 */
data class SeekPosition(val source: Source, val time: Double)

sealed class SourceEvent : Event() {
    class Load(val source: Source) : SourceEvent()
    class Loaded(val source: Source) : SourceEvent()
    class Unloaded(val source: Source) : SourceEvent()
    class Error(val code: SourceErrorCode, val message: String, val data: Any? = null) : SourceEvent()
    class AudioTrackAdded(val audioTrack: AudioTrack) : SourceEvent()
    class AudioTrackRemoved(val audioTrack: AudioTrack) : SourceEvent()
    class AudioTrackChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()
    class AudioTracksChanged(val oldAudioTracks: List<AudioTrack>, val newAudioTracks: List<AudioTrack>) : SourceEvent()
    class AudioQualityAdded(val audioQuality: AudioQuality) : SourceEvent()
    class AudioQualityRemoved(val audioQuality: AudioQuality) : SourceEvent()
    class AudioQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()
    class AudioQualitiesChanged(
        val oldAudioQualities: List<AudioQuality>,
        val newAudioQualities: List<AudioQuality>,
    ) : SourceEvent()
    class VideoQualityAdded(val videoQuality: VideoQuality) : SourceEvent()
    class VideoQualityRemoved(val videoQuality: VideoQuality) : SourceEvent()
    class VideoQualityChanged(val oldVideoQuality: VideoQuality, val newVideoQuality: VideoQuality) : SourceEvent()
    class VideoQualitiesChanged(
        val oldVideoQualities: List<VideoQuality>,
        val newVideoQualities: List<VideoQuality>,
    ) : SourceEvent()
    class SubtitleTrackAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleTrackRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleTrackChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()
    class SubtitleTracksChanged(
        val oldSubtitleTracks: List<SubtitleTrack>,
        val newSubtitleTracks: List<SubtitleTrack>,
    ) : SourceEvent()
}

/**
 * Calls [action] for every event of type [E] until [Player.off].
 */
inline fun <reified E : Event> Player.on(noinline action: (E) -> Unit) = on(E::class, action)

/**
 * Calls [action] for the next event of type [E] only.
 */
inline fun <reified E : Event> Player.next(noinline action: (E) -> Unit) = next(E::class, action)
