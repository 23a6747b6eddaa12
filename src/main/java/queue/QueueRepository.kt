package queue

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import nl.obleria.npo.domain.model.PlayerItem

/**
 * The items queued to play after the current one, first to play first. Items are told apart by
 * identifier; the queue lasts as long as the app process.
 */
@Singleton
class QueueRepository @Inject constructor() {
    private val items = MutableStateFlow<List<PlayerItem>>(emptyList())

    fun items(): StateFlow<List<PlayerItem>> = items

    fun contains(item: PlayerItem?) = item != null && items.value.any { it.identifier == item.identifier }

    /**
     * Adds items not queued yet, at the end or, with atFront, before the others.
     */
    fun add(newItems: List<PlayerItem>, atFront: Boolean = false) = items.update { queued ->
        val added = newItems.filterNot { item -> queued.any { it.identifier == item.identifier } }
        if (atFront) added + queued else queued + added
    }

    fun remove(item: PlayerItem) = items.update { queued -> queued.filterNot { it.identifier == item.identifier } }
}
