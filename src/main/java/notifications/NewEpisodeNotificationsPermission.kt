package notifications

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Whether notifications of new episodes of the favorites are allowed; true until set otherwise.
 */
class NewEpisodeNotificationsPermission @Inject constructor(
    private val notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager,
) {
    fun flow(): Flow<Boolean> = notificationTopicSubscriptionManager.areNewEpisodesNotificationsAllowed()

    fun set(enabled: Boolean) = notificationTopicSubscriptionManager.setNewEpisodesNotificationsAllowed(enabled)

    suspend fun isEnabled(): Boolean = flow().first()
}
