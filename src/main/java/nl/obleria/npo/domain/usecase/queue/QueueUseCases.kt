package nl.obleria.npo.domain.usecase.queue

import javax.inject.Inject
import nl.obleria.npo.domain.model.PlayerItem
import queue.QueueRepository

/**
 * The item to play next, or null when the queue is empty.
 */
class GetFirstQueuedItemUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(): PlayerItem? = queue.items().value.firstOrNull()
}

/**
 * Queues items of one feed (feedName, as shown with them) at the end, in their order.
 */
class AddItemsToQueueUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(items: List<PlayerItem>, feedName: String) = queue.add(items)
}
