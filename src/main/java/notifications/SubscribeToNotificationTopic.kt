package notifications

import config.BuildConfigProvider
import javax.inject.Inject

/**
 * Subscribes to or unsubscribes from one push topic.
 */
class SubscribeToNotificationTopic @Inject constructor(
    private val notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager,
    private val buildConfigProvider: BuildConfigProvider,
) {
    /**
     * [envSuffix] names the topic ("general", "polls"). An environment suffix alone (empty, or
     * "_staging" as [BuildConfigProvider.topicSuffix] gives it) names this build's channel topic
     * with that suffix.
     */
    fun setTopicEnabled(envSuffix: String, enabled: Boolean) {
        val topic = if (envSuffix.isEmpty() || envSuffix.startsWith("_")) {
            buildConfigProvider.appTopic() + envSuffix
        } else {
            envSuffix
        }
        notificationTopicSubscriptionManager.subscribeToTopic(topic, enabled)
    }
}
