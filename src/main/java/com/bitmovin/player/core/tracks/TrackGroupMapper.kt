package com.bitmovin.player.core.tracks

import com.google.android.exoplayer2.source.b0_2

/**
 * Maps track ids to track groups and back; the lookup by id may return null.
 */
internal interface TrackGroupMapper {
    fun getTrackGroup(trackId: String): b0_2?
    fun getTrackIdForGroup(trackGroup: b0_2): String
}
