package com.bitmovin.player.core.quality

import com.google.android.exoplayer2.source.b0_2
import com.google.android.exoplayer2.trackselection.B_2

/**
 * Looks up [trackGroup] in the renderer whose type matches the group and wraps the value the mapped
 * track info reports for [trackIndex] into a [TrackIndex].
 *
 * Falls back to `TrackIndex(0)` when no matching renderer holds the group.
 */
fun B_2.a_2.findTrackIndex(
    trackGroup: b0_2,
    trackIndex: Int,
) = (0 until d()).firstNotNullOfOrNull { i ->
    if (e(i) == trackGroup.j) {
        // Only renderers whose e(i) equals trackGroup.j are searched. The first one containing the
        // group wins, and TrackIndex(0) is used otherwise.
        val j = f(i).c(trackGroup)
        if (j != -1)
            TrackIndex(g(i, j, trackIndex))
        else null
    } else null
} ?: TrackIndex(0)
