/*
 * Functional interface that decides whether one track of a group may be used, given the mapped
 * track info.
 */
package com.bitmovin.player.core.quality

import com.google.android.exoplayer2.source.b0_2
import com.google.android.exoplayer2.trackselection.B_2

fun interface TrackFilter {
    fun isTrackAllowed(mappedTrackInfo: B_2.a_2, trackGroup: b0_2, trackIndex: Int): Boolean
}
