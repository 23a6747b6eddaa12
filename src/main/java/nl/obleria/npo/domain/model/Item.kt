package nl.obleria.npo.domain.model

/**
 * Marker for rows of a list that mixes player items with headers, such as the queue.
 */
interface Item
