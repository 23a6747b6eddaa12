/*
 * Builds an AudioTrack from a track group's formats and reports audio tracks that were filtered
 * out. The public extensions only forward to private helpers. buildAudioTrack takes the language,
 * label and roles from the formats. It then lets an optional configured labeler replace the label
 * through the local copy helper.
 */
package com.bitmovin.player.core.tracks

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.deficiency.SourceErrorReporter
import com.bitmovin.player.core.format.FormatRoleParser
import com.bitmovin.player.core.mediasource.TrackGroupFormats
import com.google.android.exoplayer2.source.b0_2

fun SourceErrorReporter.reportFilteredTrack(track: AudioTrack) {
    sendFilteredTrackWarning(this, track)
}

fun b0_2.createAudioTrack(
    sourceConfig: SourceConfig,
    id: String,
    isDefaultTrack: Boolean
): AudioTrack = buildAudioTrack(this, sourceConfig, id, isDefaultTrack)

private fun buildAudioTrack(
    trackGroup: b0_2,
    sourceConfig: SourceConfig,
    id: String,
    isDefault: Boolean,
): AudioTrack = with(TrackGroupFormats.getFormats(trackGroup)) {
    // Language is the j of the first format whose j is non-null. If there is no such format, it
    // falls back to "unknown".
    val language = firstOrNull { it.j != null }?.j ?: "unknown"

    // For HLS the label is taken from the first format that has one; otherwise the language is used.
    val label = when (sourceConfig.type) {
        SourceType.Hls -> {
            firstOrNull { it.h != null }?.h.orEmpty()
        }
        else -> language
    }

    // Roles are parsed from the same first format with a non-null h that HLS uses for its label.
    // If there is none, the track gets an empty role list.
    val lajollaRolesOrNull = firstOrNull { it.h != null }?.let { FormatRoleParser.parseRoles(it) }
    // The url argument is an empty string, and the copy below keeps it.
    val audioTrack = AudioTrack(
        "",
        label,
        id,
        isDefault,
        language.toString(),
        lajollaRolesOrNull.orEmpty()
    )

    // The labeler receives the track with its derived label. A missing labeler, or a null result
    // from it, keeps that label. For HLS with no matching format, that label is the empty string.
    audioTrack.copy(label = sourceConfig.labelingConfig.audioLabeler?.getAudioLabel(audioTrack) ?: audioTrack.label)
}

// Creates a new track with the given values, keeping the current ones for those not passed.
private fun AudioTrack.copy(
    url: String? = this.url,
    label: String? = this.label,
    id: String = this.id,
    isDefault: Boolean = this.isDefault,
    roles: List<MediaTrackRole> = this.roles,
    language: String? = this.language,
): AudioTrack = AudioTrack(url, label, id, isDefault, language, roles)

/**
 * Only the language goes into the message, so two filtered tracks with the same language produce
 * identical warnings.
 */
private fun sendFilteredTrackWarning(errorReporter: SourceErrorReporter, audioTrack: AudioTrack) {
    errorReporter.report(
        SourceEvent.Warning(
            SourceWarningCode.MediaFiltered,
            "An audio track for language ${audioTrack.language} was filtered out of the source"
        )
    )
}
