/*
 * Looks up the localized message for a player, source or offline deficiency code and fills in its
 * placeholders. Codes are mapped by their value to Android string resources, in one table for
 * errors and one for warnings. getMessage picks the table by whether the code is an ErrorCode or a
 * WarningCode, loads the string through the Context and then substitutes the replacements in index
 * order. A code with no entry gives an empty string rather than an exception.
 */
package com.bitmovin.player.core.deficiency

import android.content.Context
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode
import com.bitmovin.player.core.R

object DeficiencyMessages {
    /**
     * Keyed by the code's value rather than the code object. Several codes can share one resource,
     * as both DRM general codes do. If two keys were equal, mapOf would keep the later entry.
     */
    private val errorMessageIds = mapOf(
        // Player errors
        PlayerErrorCode.General.value to R.string.player_general_error,
        PlayerErrorCode.LicenseKeyNotFound.value to R.string.license_key_not_found,
        PlayerErrorCode.LicenseAuthenticationFailed.value to R.string.license_authentication_failed,
        // Source errors
        SourceErrorCode.General.value to R.string.source_general_error,
        SourceErrorCode.DrmGeneral.value to R.string.drm_general,
        SourceErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
        SourceErrorCode.DrmRequestFailed.value to R.string.drm_request_failed,
        SourceErrorCode.DrmKeyExpired.value to R.string.drm_key_expired,
        // Offline errors
        OfflineErrorCode.General.value to R.string.offline_general_error,
        OfflineErrorCode.DownloadFailed.value to R.string.offline_download_failed,
        OfflineErrorCode.InsufficientStorage.value to R.string.offline_insufficient_storage,
        OfflineErrorCode.FileAccessDenied.value to R.string.file_access_denied,
        OfflineErrorCode.FolderLocked.value to R.string.folder_locked,
        OfflineErrorCode.DeadLock.value to R.string.dead_lock,
        OfflineErrorCode.NoOptionsAvailable.value to R.string.no_options_available,
        OfflineErrorCode.DrmGeneral.value to R.string.drm_general,
        OfflineErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
    )

    private val warningMessageIds = mapOf(
        // Player warnings
        PlayerWarningCode.General.value to R.string.player_general_warning,
        // Source warnings
        SourceWarningCode.UnsupportedCodecOrFormat.value to R.string.unsupported_codec_or_format,
        SourceWarningCode.ThumbnailLoadingFailed.value to R.string.thumbnail_loading_failed,
        SourceWarningCode.ThumbnailParsingFailed.value to R.string.thumbnail_parsing_failed,
        SourceWarningCode.SubtitleLoadingFailed.value to R.string.subtitle_parsing_failed,
        SourceWarningCode.SubtitleParsingFailed.value to R.string.subtitle_parsing_failed,
        SourceWarningCode.MetadataParsingFailed.value to R.string.metadata_parsing_failed,
        SourceWarningCode.DrmSecurityLevelEnforcementFailed.value to R.string.drm_security_level_enforcement_failed,
        // Offline warnings
        OfflineWarningCode.General.value to R.string.offline_general_warning,
    )

    fun getMessage(context: Context, deficiencyCode: DeficiencyCode, vararg replacements: String): String {
        // ErrorCode is checked first, so a code that is both kinds is looked up only among errors.
        // Any other DeficiencyCode, or a value missing from the chosen table, leaves messageId
        // null.
        val messageId = when (deficiencyCode) {
            is ErrorCode -> errorMessageIds[deficiencyCode.value]
            is WarningCode -> warningMessageIds[deficiencyCode.value]
            else -> null
        }
        // A null id yields an empty string, so callers must cope with a blank message.
        return messageId?.let { formatMessage(context, it, replacements.toList()) } ?: ""
    }

    // Replaces every "{{index}}" placeholder with the replacement at that index
    private fun formatMessage(context: Context, resourceId: Int, replacements: List<String>): String {
        // Example: the template "Failed {{0}} of {{1}}" with the replacements "a" and "b" becomes
        // "Failed a of {{1}}" and then "Failed a of b". Placeholders without a replacement stay as
        // written. A replacement that itself contains a later placeholder is replaced again in a
        // following step.
        return replacements.foldIndexed(context.getString(resourceId)) { i, message, arg ->
            message.replace("{{$i}}", arg)
        }
    }
}
