/*
 * Builds the track selector parameters for one source from the track and quality choices held in
 * its SourceState. apply copies the base parameters and layers audio, video and subtitle overrides
 * onto the copy through the TrackSelectionOverrides helpers. It then returns the built result.
 */
package com.bitmovin.player.core.tracks2

import com.bitmovin.player.core.playback.PlayerContext
import com.bitmovin.player.core.state.SourceState
import com.bitmovin.player.core.state.SourceStore
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo

internal class SourceTrackParametersProvider(
    private val store: SourceStore,
    private val sourceProvider: PlayerContext,
) : TrackParametersProvider {

    override fun apply(
        baseParameters: DefaultTrackSelector.Parameters,
        sourceId: String,
        mediaPeriodId: MediaPeriodId,
        mappedTrackInfo: MappedTrackInfo,
    ): DefaultTrackSelector.Parameters {
        // Without stored state or a current source config for this id, the base parameters are
        // returned unchanged, with no overrides.
        val sourceState = store.get(SourceState::class, sourceId) ?: return baseParameters
        val source = sourceProvider.getCurrentSourceConfig(sourceId) ?: return baseParameters

        val parametersBuilder = baseParameters.buildUpon()

        // This fallback audio track is non-null only when mediaPeriodId belongs to the source's
        // active period.
        val audioTrack = findAudioTrack(mediaPeriodId, sourceState)
        applyAudioOverrides(
            builder = parametersBuilder,
            mappedTrackInfo = mappedTrackInfo,
            trackGroupMapper = source.trackGroupMapper,
            preferredAudioTrack = sourceState.selectedAudioTrack.value,
            preferredAudioQuality = sourceState.selectedAudioQuality.value,
            fallbackTrackToSelect = audioTrack,
        )

        applyVideoOverride(parametersBuilder, mappedTrackInfo, sourceState.selectedVideoQuality.value)

        applySubtitleOverride(parametersBuilder, mappedTrackInfo, sourceState.selectedSubtitleTrack.value)

        return parametersBuilder.build()
    }
}
