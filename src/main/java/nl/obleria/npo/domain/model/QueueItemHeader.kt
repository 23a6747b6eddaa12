package nl.obleria.npo.domain.model

/**
 * A section title between the rows of the queue.
 */
data class QueueItemHeader(
    val title: String
) : Item
