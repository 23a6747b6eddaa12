/*
 * Callback that receives a period's track group array and the timeline when that period's tracks
 * are updated.
 */
package com.bitmovin.player.core.quality

import com.bitmovin.player.core.mediasource.MediaPeriodInfo
import com.google.android.exoplayer2.I1_2
import com.google.android.exoplayer2.source.d0_2

interface TrackGroupsListener {
    fun onTracksUpdated(periodId: MediaPeriodInfo, trackGroupArray: d0_2, timeline: I1_2)
}
