/*
 * Declares one setter and flow pair for each notification toggle, wrapped one per permission
 * class, plus the topic subscription calls used by the subscribe classes.
 */
package notifications

import kotlinx.coroutines.flow.Flow

/**
 * Push topic subscriptions and the notification toggles.
 */
interface NotificationTopicSubscriptionManager {
    /**
     * With subscribe false the topic is left instead of joined.
     */
    fun subscribeToTopic(topic: String, subscribe: Boolean)

    fun subscribeToPreferredTopics(subscribe: Boolean)

    fun setGeneralNotificationsAllowed(allowed: Boolean)

    fun areGeneralNotificationsAllowed(): Flow<Boolean>

    fun setNotificationsAllowed(allowed: Boolean)

    fun areNotificationsAllowed(): Flow<Boolean>

    fun setNewEpisodesNotificationsAllowed(allowed: Boolean)

    fun areNewEpisodesNotificationsAllowed(): Flow<Boolean>

    fun setPollsNotificationsAllowed(allowed: Boolean)

    fun arePollsNotificationsAllowed(): Flow<Boolean>
}
