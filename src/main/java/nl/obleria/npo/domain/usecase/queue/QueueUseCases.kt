package nl.obleria.npo.domain.usecase.queue

import javax.inject.Inject
import nl.obleria.npo.domain.model.PlayerItem
import queue.QueueRepository

/**
 * The item to play next: the first queued item, else the first feed item; null when both are
 * empty.
 */
class GetFirstQueuedItemUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(): PlayerItem? = queue.items().value.firstOrNull() ?: queue.feedItems().value.firstOrNull()
}

/**
 * Queues items of one feed (feedName, as shown with them) after the queued items, in their order.
 */
class AddItemsToQueueUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(items: List<PlayerItem>, feedName: String) = queue.addFeed(items, feedName)
}
