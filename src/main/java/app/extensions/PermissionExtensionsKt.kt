/*
 * Permission helpers that check whether a runtime permission such as RECORD_AUDIO is granted and
 * open this app's system details screen, where a denied permission can be changed.
 */
package app.extensions

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import logging.Logger

/**
 * Check if microphone permission has been granted
 */
fun Context.hasRecordAudioPermission(): Boolean {
    return hasPermission(Manifest.permission.RECORD_AUDIO)
}

fun Context.hasPermission(permission: String): Boolean {
    // Only PERMISSION_GRANTED gives true, so a denied permission and one missing from the manifest
    // both give false.
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.openAppSettings() {
    try {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI carrying this app's package name selects which app's details screen
            // opens.
            data = Uri.fromParts("package", packageName, null)
            addCategory(Intent.CATEGORY_DEFAULT)

            // NEW_TASK allows starting from a non-activity context, while NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep the settings screen out of history and recents.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }.let { intent ->
            startActivity(intent)
        }
    } catch (e: ActivityNotFoundException) {
        // Only a missing settings activity is caught and logged; other exceptions propagate.
        Logger.logError(e, "Failed to open app system settings")
    }
}
