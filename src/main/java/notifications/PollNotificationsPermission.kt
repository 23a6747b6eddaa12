/*
 * Wraps the polls toggle of NotificationTopicSubscriptionManager in the same way as the other
 * permission classes.
 */
package notifications

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Whether notifications of messenger polls are allowed; true until set otherwise.
 */
class PollNotificationsPermission @Inject constructor(
    private val notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager,
) {
    fun flow(): Flow<Boolean> = notificationTopicSubscriptionManager.arePollsNotificationsAllowed()

    fun set(enabled: Boolean) = notificationTopicSubscriptionManager.setPollsNotificationsAllowed(enabled)

    /**
     * observe and setEnabled are aliases of flow and set, so callers of either name reach the same
     * toggle.
     */
    fun observe() = flow()

    fun setEnabled(enabled: Boolean) = set(enabled)

    /**
     * Takes only the first value of the flow, suspending until one arrives.
     */
    suspend fun isEnabled(): Boolean = flow().first()
}
