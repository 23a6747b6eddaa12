package com.bitmovin.player.core.quality

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.core.mediasource.MediaPeriodInfo
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.tracks.TrackGroupMapper
import com.google.android.exoplayer2.trackselection.z_2

/**
 * Resolves the audio track and [AudioQuality] that match ExoPlayer's selected audio format and
 * dispatches them to the store.
 */
class AudioTrackSelectionHandler(
    private val sourceId: String,
    private val store: SourceStore,
    private val audioTrackIdStorage: TrackGroupMapper,
) : AudioTrackSelectionListener {

    /**
     * @param exoTrackSelections current track selections of ExoPlayer
     */
    override fun updateAudioQuality(exoTrackSelections: Array<out z_2?>, periodId: MediaPeriodInfo) {
        // The first non-null selection that TrackSelectionUtils accepts is used. If there is none,
        // or no audio is stored for the period, the store is left untouched.
        val audioTrackSelection = exoTrackSelections.firstOrNull {
            it != null && TrackSelectionUtils.isValid(it)
        } ?: return

        // Stored audio tracks with their qualities for this period
        val audios = store.getState().getAvailableAudio().value[periodId] ?: return

        // Currently playing trackGroup from ExoPlayer
        val currentTrackGroup = audioTrackSelection.getTrackGroup()

        val currentSelectionId = audioTrackIdStorage.getTrackIdForGroup(currentTrackGroup)

        // The stored audio track whose id is currentSelectionId
        val selectedAudioTrack = audios.keys.firstOrNull { audioTrack ->
            audioTrack.id == currentSelectionId
        }

        // This is null when no stored track has the id, and the quality is then null too. Both
        // nulls are still dispatched.
        val audioQualities = audios[selectedAudioTrack]

        // The quality whose id equals the id of the format selected by ExoPlayer
        val currentQuality = audioQualities?.firstOrNull {
            it.id == audioTrackSelection.getSelectedFormat().h
        }

        val previousQuality = store.getState().getPlayingAudioQuality().value
        // The dispatch happens even without a change. The flag tells the store whether the quality
        // differs from the playing one.
        val audioQualityChanged = previousQuality != currentQuality
        store.dispatch(SourceAction.SetPlayingAudio(
            sourceId,
            periodId,
            selectedAudioTrack,
            currentQuality,
            audioQualityChanged,
        ))
    }

}
