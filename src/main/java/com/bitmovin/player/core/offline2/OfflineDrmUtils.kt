/*
 * Top-level helpers for OfflineDrmLicenseTask. They unwrap license-duration pairs and resolve a
 * DASH representation and its track type from a stream key's period, group and stream indices.
 * They also search Smooth manifests and prepared HLS download helpers for the first Format that
 * has drmInitData, in declaration order. createOfflineLicenseTask builds the task with callbacks
 * that ignore all warnings and infos.
 */
package com.bitmovin.player.core.offline2

import android.util.Pair
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * One logger shared by every function in this file and by OfflineDrmLicenseTask, named after that
 * class.
 */
internal val logger: Logger = LoggerFactory.getLogger(OfflineDrmLicenseTask::class.java)

internal fun <F, S> getFirstObject(pair: Pair<F, S>?): F? {
    return pair?.first
}

internal fun <F, S> getSecondObject(pair: Pair<F, S>?): S? {
    return pair?.second
}

/**
 * Indexes period, then adaptation set, then representation. An index outside any list makes the
 * lookup throw instead of returning null.
 */
internal fun getRepresentation(manifest: DashManifest, streamKey: StreamKey): Representation {
    val period = manifest.getPeriod(streamKey.periodIndex)
    val adaptationSet = period.adaptationSets.get(streamKey.groupIndex)
    return adaptationSet.representations.get(streamKey.streamIndex)
}

internal fun getAdaptationSetType(manifest: DashManifest, streamKey: StreamKey): Int {
    return manifest.getPeriod(streamKey.periodIndex).adaptationSets.get(streamKey.groupIndex).type
}

/**
 * Flattens the formats of all stream elements in manifest order and returns the first one with
 * drmInitData, or null if none has it.
 */
internal fun findSmoothFormat(smoothManifest: SsManifest): Format? {
    return smoothManifest.streamElements
        .flatMap { it.formats.asList() }
        .firstNotNullOfOrNull { format ->
            if (format.drmInitData != null) {
                return@firstNotNullOfOrNull format
            }
            null
        }
}

/**
 * Scans periods from 0 upward and returns the DRM format of the earliest period that has one.
 * mapNotNull evaluates every period before firstOrNull picks the first.
 */
internal fun findDownloadFormat(downloadHelper: DownloadHelper): Format? {
    return (0 until downloadHelper.periodCount)
        .mapNotNull { periodIndex ->
            val trackGroups = downloadHelper.getTrackGroups(periodIndex)
            findTrackGroupsFormat(trackGroups)
        }
        .firstOrNull()
}

/**
 * deleteKeyIfNoContentIsDownloaded keeps its default of true, so this task also deletes the
 * license when nothing is downloaded.
 */
internal fun createOfflineLicenseTask(
    offlineContent: OfflineContent,
    userAgent: String,
    streamKeys: List<StreamKey>,
): OfflineDrmLicenseTask {
    // warnings and infos are not reported for this task
    return OfflineDrmLicenseTask(
        offlineContent = offlineContent,
        userAgent = userAgent,
        streamKeys = streamKeys,
        sourceWarningCallback = { _, _ -> },
        sourceInfoCallback = { },
        offlineWarningCallback = { _, _ -> },
    )
}

private fun findTrackGroupsFormat(trackGroups: TrackGroupArray): Format? = (0 until trackGroups.length)
    .mapNotNull { trackGroupIndex ->
        findTrackGroupFormat(trackGroups.get(trackGroupIndex))
    }
    .firstOrNull()

private fun findTrackGroupFormat(trackGroup: TrackGroup): Format? {
    // Finds the index of the first format in the group that has DRM init data, and returns that
    // format or null.
    val drmFormatIndex = (0 until trackGroup.length).find { trackGroup.getFormat(it).drmInitData != null }
    return if (drmFormatIndex != null) trackGroup.getFormat(drmFormatIndex) else null
}
