package notifications

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The app's own notification setting: whether push notifications are shown at all; true until
 * set otherwise.
 */
class NotificationsPermission @Inject constructor(
    private val notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager,
) {
    fun flow(): Flow<Boolean> = notificationTopicSubscriptionManager.areNotificationsAllowed()

    fun set(enabled: Boolean) = notificationTopicSubscriptionManager.setNotificationsAllowed(enabled)

    fun observe() = flow()

    fun setEnabled(enabled: Boolean) = set(enabled)
}
