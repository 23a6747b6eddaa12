package notifications

import javax.inject.Inject

/**
 * Subscribes the device to (or unsubscribes it from) the push topics that the user's settings
 * prefer.
 */
class SubscribeToPreferredNotificationTopics @Inject constructor(
    private val notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager,
) {
    fun setSubscribed(subscribe: Boolean) = notificationTopicSubscriptionManager.subscribeToPreferredTopics(subscribe)
}
