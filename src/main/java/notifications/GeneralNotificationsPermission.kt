/*
 * Wraps the general-notifications toggle of NotificationTopicSubscriptionManager as a flow, a
 * setter and a one-shot read.
 */
package notifications

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Whether general news notifications are allowed; true until set otherwise.
 */
class GeneralNotificationsPermission @Inject constructor(
    private val notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager,
) {
    fun flow(): Flow<Boolean> = notificationTopicSubscriptionManager.areGeneralNotificationsAllowed()

    fun set(enabled: Boolean) = notificationTopicSubscriptionManager.setGeneralNotificationsAllowed(enabled)

    /**
     * Suspends until the flow emits, takes the first value and then stops collecting.
     */
    suspend fun isEnabled(): Boolean = flow().first()
}
