/*
 * Contract for deriving the track selector parameters for one source and media period from base
 * parameters and the mapped track info.
 */
package com.bitmovin.player.core.tracks2

import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo

interface TrackParametersProvider {
    fun apply(
        baseParameters: DefaultTrackSelector.Parameters,
        sourceId: String,
        mediaPeriodId: MediaPeriodId,
        mappedTrackInfo: MappedTrackInfo,
    ): DefaultTrackSelector.Parameters
}
