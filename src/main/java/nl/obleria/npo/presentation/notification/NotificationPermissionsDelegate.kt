/*
 * Handles the notification permission flow for one fragment. It follows the app's own notification
 * setting, decides whether to ask, and launches the system POST_NOTIFICATIONS request on Android
 * 13 and newer. The outcome goes both to NotificationViewModel and to the caller's callback. setup
 * must run first for shouldRequestPermission to see the setting. The launcher is registered at
 * construction, so the delegate has to be built while the fragment is being created.
 */
package nl.obleria.npo.presentation.notification

import android.Manifest
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import analytics.PageContext
import app.extensions.hasPermission

class NotificationPermissionsDelegate(private val fragment: Fragment) {
    private val viewModel: NotificationViewModel by fragment.viewModels()

    /**
     * Callback of the latest request; each call to requestNotificationPermission replaces it.
     */
    private var permissionResult: (Boolean) -> Unit = {}
    /**
     * Page context of the latest request, handed to the view model with the result.
     */
    private var pendingPermission: PageContext? = null
    private var isNotificationSettingOn = false
    /**
     * Set on every request, even when permission is already held, so shouldRequestPermission stays
     * false afterwards for this delegate.
     */
    private var hasRequested = false

    private val permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        handlePermissionResult(isGranted)
    }

    /**
     * Follows the app's own notification setting, which decides whether the system permission is
     * asked for at all.
     */
    fun setup(notificationSettings: LiveData<Boolean>) {
        notificationSettings.observe(fragment) { isNotificationSettingOn = it }
    }

    /**
     * True when the app's notification setting is on but the system permission is missing, and
     * this delegate has not asked yet.
     */
    fun shouldRequestPermission(): Boolean =
        isNotificationSettingOn && !hasRequested && !hasNotificationPermission()

    fun observePermission(allowed: (Boolean) -> Unit) = viewModel.hasNotificationUserPermission(allowed)

    fun requestNotificationPermission(pageContext: PageContext? = null, permissionResult: (Boolean) -> Unit = {}) {
        this.pendingPermission = pageContext
        this.permissionResult = permissionResult
        hasRequested = true
        // When permission is already held, the callback gets true at once, no dialog is shown and
        // the view model is not told.
        if (hasNotificationPermission()) {
            this.permissionResult.invoke(true)
            return
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun hasNotificationPermission(): Boolean = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // A fragment with no context counts as not granted.
        fragment.context?.hasPermission(Manifest.permission.POST_NOTIFICATIONS) ?: false
    } else {
        true
    }

    fun setPermissionState(granted: Boolean, fromResult: Boolean) {
        viewModel.onPermissionResult(granted, fromResult, pendingPermission)
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        // fromResult true marks the state as coming from the system dialog.
        setPermissionState(isGranted, true)
        permissionResult.invoke(isGranted)
    }
}
