/*
 * Decides whether a track is hidden from the selectable qualities. Tracks that FormatRoleParser
 * excludes always are; otherwise the configured audio or video MediaFilter is checked against the
 * track's TrackIndex, and groups of any other type use MediaFilter.None.
 */
package com.bitmovin.player.core.quality

import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.core.format.FormatRoleParser
import com.bitmovin.player.core.playback.PlayerConfigService
import com.google.android.exoplayer2.source.b0_2
import com.google.android.exoplayer2.trackselection.B_2

fun isFilteredOut(
    configService: PlayerConfigService,
    mappedTrackInfo: B_2.a_2,
    trackGroup: b0_2,
    trackIndex: Int,
): Boolean {
    val format = trackGroup.c(trackIndex)

    if (FormatRoleParser.isExcluded(format)) return true

    // Track type 1 is audio, 2 is video
    val mediaFilter = when (trackGroup.j) {
        1 -> configService.getPlayerConfig().getPlaybackConfig().audioFilter
        2 -> configService.getPlayerConfig().getPlaybackConfig().videoFilter
        else -> MediaFilter.None
    }

    // findTrackIndex falls back to TrackIndex(0) when no renderer holds the group.
    return !FormatRoleParser.passesFilter(mediaFilter, mappedTrackInfo.findTrackIndex(trackGroup, trackIndex))
}
