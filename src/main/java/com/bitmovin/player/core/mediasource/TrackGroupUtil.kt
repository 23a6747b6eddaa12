/*
 * Finds the period of a timeline window that belongs to an initial period uid, and appends
 * subtitle formats to a track group array as one extra group.
 */
package com.bitmovin.player.core.mediasource

import android.util.Pair
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import java.util.ArrayList

internal object TrackGroupUtil {

    fun findPeriod(
        timeline: Timeline,
        initialPeriodUid: Any,
        window: Timeline.Window
    ): MediaPeriodInfo? {
        return findMatchingPeriod(timeline, initialPeriodUid, window)
    }

    fun withSubtitleFormats(trackGroupArray: TrackGroupArray, formats: List<Format>): TrackGroupArray {
        return addFormatTracks(trackGroupArray, formats)
    }

    private fun findMatchingPeriod(
        timeline: Timeline,
        initialPeriodUid: Any,
        window: Timeline.Window
    ): MediaPeriodInfo? {
        // A single-period window returns its only period without comparing uids. For example,
        // first and last index both 3 yields the uid of period 3.
        if (window.firstPeriodIndex == window.lastPeriodIndex) {
            return timeline.getUidOfPeriod(window.firstPeriodIndex).let { period ->
                MediaPeriodInfo.create(period, initialPeriodUid)
            }
        }

        for (periodIndex in window.firstPeriodIndex..window.lastPeriodIndex) {
            val period = timeline.getUidOfPeriod(periodIndex)
            // Only uids that are android.util.Pair are compared, by their second element. For
            // example, Pair(a, x) matches initialPeriodUid x, while a non-Pair uid is skipped.
            val match = (period as? Pair<*, *>)?.let {
                it.second == initialPeriodUid
            } ?: continue

            if (match) {
                return MediaPeriodInfo.create(period, initialPeriodUid)
            }
        }

        // Null means no period in the window's index range matched.
        return null
    }

    private fun addFormatTracks(trackGroupArray: TrackGroupArray, formats: List<Format>): TrackGroupArray {
        // An empty list returns the same array instance unchanged.
        if (formats.isEmpty()) {
            return trackGroupArray
        }

        val length = trackGroupArray.length
        val trackGroups: MutableList<TrackGroup?> = ArrayList(length)
        for (i in 0 until length) {
            trackGroups.add(trackGroupArray[i])
        }
        // All formats go into one new group after the existing ones. For example, 2 groups plus 3
        // subtitle formats give 3 groups, the last holding those 3 formats.
        trackGroups.add(TrackGroup(*formats.toTypedArray()))

        return TrackGroupArray(*trackGroups.toTypedArray())
    }
}
