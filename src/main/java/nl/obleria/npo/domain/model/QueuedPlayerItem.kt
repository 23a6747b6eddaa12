package nl.obleria.npo.domain.model

/**
 * One row of the queue; isDraggingEnabled is false only for the item now playing.
 */
data class QueuedPlayerItem(
    val item: Item,
    val isDraggingEnabled: Boolean
)
