package queue

import javax.inject.Inject
import nl.obleria.npo.domain.model.PlayerItem

/**
 * The queued items, as they change.
 */
class GetQueuedItemsUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute() = queue.items()
}

/**
 * Queues an item at the end, or with atFront to play next.
 */
class AddToQueueUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(item: PlayerItem, atFront: Boolean = false) = queue.add(listOf(item), atFront)
}

class RemoveFromQueueUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(item: PlayerItem) = queue.remove(item)
}

class IsItemQueuedUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(item: PlayerItem?) = queue.contains(item)
}

/**
 * Removes a queued item or queues one that is not, then calls the matching callback.
 */
class AddOrRemoveFromQueueUseCase @Inject constructor(private val queue: QueueRepository) {
    fun execute(item: PlayerItem, onItemRemoved: () -> Unit, onItemAdded: () -> Unit) =
        if (queue.contains(item)) {
            queue.remove(item)
            onItemRemoved()
        } else {
            queue.add(listOf(item))
            onItemAdded()
        }
}
