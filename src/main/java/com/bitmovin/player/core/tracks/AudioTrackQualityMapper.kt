/*
 * Declares how audio track group infos and mapped track info are turned into each audio track's
 * list of qualities. The default track id is passed in alongside them.
 */
package com.bitmovin.player.core.tracks

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.google.android.exoplayer2.N1_2
import com.google.android.exoplayer2.trackselection.B_2

internal typealias TracksAndQualities = Map<AudioTrack, List<AudioQuality>>

internal interface AudioTrackQualityMapper {
    fun mapAudioTracksToQualities(
        trackGroupInfos: List<N1_2.a_2>,
        mappedTrackInfo: B_2.a_2,
        defaultTrackId: String
    ): TracksAndQualities
}
