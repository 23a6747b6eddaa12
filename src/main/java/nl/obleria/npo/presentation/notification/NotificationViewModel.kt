/*
 * Turns the result of a notification permission request into stored settings. When allFavorites is
 * set, it first resets push settings and records an allowed or not-allowed click. It then always
 * hands the result to NotificationsManager. hasNotificationUserPermission reads the stored
 * permission once and reports it through a callback.
 */
package nl.obleria.npo.presentation.notification

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import analytics.PageContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tracking.TrackClickUseCase
import push.ResetPushSettings

@HiltViewModel
class NotificationViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val notificationsManager: NotificationsManager,
    private val resetPushSettings: ResetPushSettings,
    private val trackClick: TrackClickUseCase
) : ViewModel() {

    private fun setNotificationPermissions(hasPermission: Boolean, allFavorites: Boolean) {
        notificationsManager.setNotificationPermissions(hasPermission, allFavorites)
    }

    private fun trackAllowClick(pageContext: PageContext) {
        trackClick(pageContext, AnalyticsEvent.HomeNotificationsAllowed)
    }

    private fun trackDenyClick(pageContext: PageContext) {
        trackClick(pageContext, AnalyticsEvent.HomeNotificationsNotAllowed)
    }

    /**
     * allFavorites also becomes the manager's forceUpdate, so when it is true every category
     * switch is set to hasPermission; tracking additionally needs a non-null pageContext.
     */
    fun onPermissionResult(hasPermission: Boolean, allFavorites: Boolean, pageContext: PageContext?) {
        if (allFavorites) {
            resetPushSettings(false)
            pageContext?.let {
                if (hasPermission) {
                    trackAllowClick(pageContext)
                } else {
                    trackDenyClick(pageContext)
                }
            }
        }
        setNotificationPermissions(hasPermission, allFavorites)
    }

    fun hasNotificationUserPermission(allowed: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Only the first emitted value is used; if the ViewModel is cleared before that value
            // arrives, viewModelScope is cancelled and allowed never runs.
            val permission = notificationsManager.getNotificationsPermissionFlow().first()
            allowed.invoke(permission)
        }
    }

}
