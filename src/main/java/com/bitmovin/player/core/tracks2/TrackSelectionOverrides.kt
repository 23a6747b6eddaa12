/*
 * Turns a source's chosen audio track and quality, video quality and subtitle track into track
 * selection settings on a parameters builder. Each apply function forwards to a private select
 * function. That function finds the renderer of the needed type in the MappedTrackInfo, searches
 * its track groups by format id or by group equality, and passes a TrackSelectionOverride to
 * builder.H. Audio prefers the chosen track's group and falls back to the active period's audio
 * track from findAudioTrack. Subtitles also switch the text renderer on or off.
 */
package com.bitmovin.player.core.tracks2

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.core.mediasource.PeriodUidMapper
import com.bitmovin.player.core.mediasource.formats
import com.bitmovin.player.core.state.SourceState
import com.bitmovin.player.core.state.audioHolder
import com.bitmovin.player.core.tracks.TrackGroupMapper
import com.bitmovin.player.core.videoquality.VideoQualityDefaults
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

/**
 * Returns the audio track held by the source state only when the media period maps to the source's
 * current period id. Periods of any other id get null, so they have no fallback audio.
 */
private fun resolveAudioTrack(mediaPeriodId: MediaPeriodId, sourceState: SourceState): AudioTrack? {
    val mediaPeriodTrackId = PeriodUidMapper.Default.toTrackId(mediaPeriodId.periodUid)
    val activeAudioSourceId = sourceState.periodId.value

    // Only the audio track of the currently active period is used
    return if (mediaPeriodTrackId == activeAudioSourceId) {
        sourceState.audioHolder()?.audioTrack
    } else {
        null
    }
}

/**
 * Returns the index of the first renderer of the given type, or C.INDEX_UNSET if there is none.
 * For example, with renderers video, audio and text, asking for audio gives 1.
 */
private fun findRendererIndex(mappedTrackInfo: MappedTrackInfo, type: Int): Int {
    for (index in 0 until mappedTrackInfo.rendererCount) {
        if (mappedTrackInfo.getRendererType(index) == type) {
            return index
        }
    }
    return C.INDEX_UNSET
}

private fun selectAudioTrack(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappedTrackInfo,
    trackGroupMapper: TrackGroupMapper,
    preferredAudioTrack: AudioTrack?,
    preferredAudioQuality: AudioQuality,
    fallbackTrackToSelect: AudioTrack?,
) {
    // Nothing to select, just return
    if (preferredAudioTrack == null && preferredAudioQuality.id == "auto") {
        return
    }

    // The mapper turns the API track id into a TrackGroup. That group counts only if an equal
    // group is present among the audio renderer's groups.
    val preferredAudioTrackGroup = preferredAudioTrack?.let {
        mappedTrackInfo.findMatchingTrackGroup(trackGroupMapper.getTrackGroup(it.id))
    }

    val fallbackAudioTrackGroup = fallbackTrackToSelect?.let {
        mappedTrackInfo.findMatchingTrackGroup(trackGroupMapper.getTrackGroup(it.id))
    }

    // Use the fallback track group if the preferred one is not available
    val trackGroupToSelect = preferredAudioTrackGroup ?: fallbackAudioTrackGroup ?: return

    // Select the first matching quality in the specified track, if any was specified
    val audioQualityIndices = getQualityIndices(trackGroupToSelect, preferredAudioQuality.id)

    // Example: no chosen track, the quality id "128k" and a fallback group whose formats have the
    // ids "64k" and "128k" give an override of that group with index [1]. With the quality "auto",
    // the index list is empty.
    builder.H(TrackSelectionOverride(trackGroupToSelect, audioQualityIndices))
}

/**
 * Maps a quality id to at most one format index. Both "auto" and an unknown id yield an empty
 * list; otherwise the result is the index of the first format with that id.
 */
private fun getQualityIndices(trackGroup: TrackGroup, qualityId: String): List<Int> {
    if (qualityId == "auto") {
        return emptyList()
    }

    val index = trackGroup.formats.indexOfFirst { it.id == qualityId }
    // indexOfFirst returns -1 when nothing matches, which is the value of C.INDEX_UNSET.
    return if (index == C.INDEX_UNSET) emptyList() else listOf(index)
}

internal fun applyAudioOverrides(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappedTrackInfo,
    trackGroupMapper: TrackGroupMapper,
    preferredAudioTrack: AudioTrack?,
    preferredAudioQuality: AudioQuality,
    fallbackTrackToSelect: AudioTrack?,
) {
    selectAudioTrack(
        builder = builder,
        mappedTrackInfo = mappedTrackInfo,
        trackGroupMapper = trackGroupMapper,
        preferredAudioTrack = preferredAudioTrack,
        preferredAudioQuality = preferredAudioQuality,
        fallbackTrackToSelect = fallbackTrackToSelect,
    )
}

private fun selectVideoQuality(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappedTrackInfo,
    selectedVideoQuality: VideoQuality,
) {
    // The automatic video quality gets no override
    if (selectedVideoQuality == VideoQualityDefaults.AUTO) {
        return
    }

    // Only the first format across all video groups whose id equals the quality id is overridden.
    // If the renderer or the id is missing, no override is added.
    findTrackOverride(
        mappedTrackInfo = mappedTrackInfo,
        qualityId = selectedVideoQuality.id,
        trackType = C.TRACK_TYPE_VIDEO,
    )?.let {
        builder.H(it.toTrackSelectionOverride())
    }
}

/**
 * Scans the groups of the first renderer of trackType in order and returns the first format whose
 * id equals qualityId. For example, a match at format 2 of group 1 gives that group with
 * trackIndex 2. Returns null when the renderer or the id is absent.
 */
private fun findTrackOverride(
    mappedTrackInfo: MappedTrackInfo,
    qualityId: String,
    trackType: Int,
): TrackIdentifier? {
    val rendererIndex = findRendererIndex(mappedTrackInfo, trackType)
    if (rendererIndex == C.INDEX_UNSET) {
        return null
    }

    for (i in 0 until mappedTrackInfo.getTrackGroups(rendererIndex).length) {
        for (j in 0 until mappedTrackInfo.getTrackGroups(rendererIndex).get(i).length) {
            val format = mappedTrackInfo.getTrackGroups(rendererIndex).get(i).getFormat(j)
            if (format.id == qualityId) {
                return TrackIdentifier(
                    trackGroup = mappedTrackInfo.getTrackGroups(rendererIndex).get(i),
                    trackIndex = j,
                )
            }
        }
    }

    return null
}

private fun TrackIdentifier.toTrackSelectionOverride(): TrackSelectionOverride {
    return TrackSelectionOverride(trackGroup, listOf(trackIndex))
}

internal fun applyVideoOverride(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappedTrackInfo,
    quality: VideoQuality,
) {
    selectVideoQuality(
        builder = builder,
        mappedTrackInfo = mappedTrackInfo,
        selectedVideoQuality = quality,
    )
}

/**
 * A null subtitle disables the text renderer. A chosen one re-enables it and, when a text format
 * with the track's id exists, also adds an override for that format.
 */
private fun selectSubtitleTrack(
    parametersBuilder: DefaultTrackSelector.Parameters.Builder,
    mappedTrackInfo: MappedTrackInfo,
    selectedSubtitleTrack: SubtitleTrack?,
) {
    if (selectedSubtitleTrack == null) {
        parametersBuilder.setRendererDisabled(findRendererIndex(mappedTrackInfo, C.TRACK_TYPE_TEXT), true)
    } else {
        parametersBuilder.setRendererDisabled(findRendererIndex(mappedTrackInfo, C.TRACK_TYPE_TEXT), false)
        findTrackOverride(mappedTrackInfo, selectedSubtitleTrack.id, C.TRACK_TYPE_TEXT)?.let {
            parametersBuilder.H(it.toTrackSelectionOverride())
        }
    }
}

internal fun applySubtitleOverride(
    builder: DefaultTrackSelector.Parameters.Builder,
    mappedTrackInfo: MappedTrackInfo,
    track: SubtitleTrack?,
) {
    selectSubtitleTrack(
        parametersBuilder = builder,
        mappedTrackInfo = mappedTrackInfo,
        selectedSubtitleTrack = track,
    )
}

/**
 * Returns the audio renderer's group equal to trackGroup. The loop does not stop at a match, so
 * the last equal group is kept, and a null argument matches nothing.
 */
private fun MappedTrackInfo.findMatchingTrackGroup(trackGroup: TrackGroup?): TrackGroup? {
    val audioTrackGroups = getTrackGroups(findRendererIndex(this, C.TRACK_TYPE_AUDIO))
    var matchingTrackGroup: TrackGroup? = null
    for (i in 0 until audioTrackGroups.length) {
        audioTrackGroups.get(i).let {
            if (it == trackGroup) {
                matchingTrackGroup = it
            }
        }
    }
    return matchingTrackGroup
}

/**
 * Supplies the fallback audio track that SourceTrackParametersProvider passes to
 * applyAudioOverrides.
 */
internal fun findAudioTrack(mediaPeriodId: MediaPeriodId, sourceState: SourceState): AudioTrack? {
    return resolveAudioTrack(mediaPeriodId, sourceState)
}
