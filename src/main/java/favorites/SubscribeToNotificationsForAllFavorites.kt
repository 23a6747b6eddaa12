package favorites

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import notifications.NotificationTopicSubscriptionManager

/**
 * Subscribes to or unsubscribes from the new-episode push topic of every favorite; a favorite's
 * id ("program_12") is its topic. The stored favorites are read once, in the background.
 */
class SubscribeToNotificationsForAllFavorites @Inject constructor(
    private val getObservableFavorites: GetObservableFavoritesUseCase,
    private val notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager,
    ioDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun setEnabled(enabled: Boolean) {
        scope.launch {
            getObservableFavorites().first().forEach { favoriteId ->
                notificationTopicSubscriptionManager.subscribeToTopic(favoriteId, enabled)
            }
        }
    }
}
