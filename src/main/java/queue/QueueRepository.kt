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
    private val feedItems = MutableStateFlow<List<PlayerItem>>(emptyList())
    private val feedName = MutableStateFlow("")

    fun items(): StateFlow<List<PlayerItem>> = items

    /**
     * The items queued together from one feed, played after [items].
     */
    fun feedItems(): StateFlow<List<PlayerItem>> = feedItems

    /**
     * The name of the feed [feedItems] came from, shown with them.
     */
    fun feedName(): StateFlow<String> = feedName

    fun contains(item: PlayerItem?) =
        item != null && (items.value + feedItems.value).any { it.identifier == item.identifier }

    /**
     * Replaces the feed items by newItems of the feed named feedName.
     */
    fun addFeed(newItems: List<PlayerItem>, feedName: String) {
        feedItems.value = newItems.distinctBy { it.identifier }
        this.feedName.value = feedName
    }

    /**
     * Moves the item at from to the position to, both indices in [items].
     */
    fun move(from: Int, to: Int) = items.update { queued ->
        if (from !in queued.indices || to !in queued.indices) return@update queued
        queued.toMutableList().apply { add(to, removeAt(from)) }
    }

    /**
     * Empties the queue and its feed items.
     */
    fun clear() {
        items.value = emptyList()
        feedItems.value = emptyList()
        feedName.value = ""
    }

    /**
     * Adds items not queued yet, at the end or, with atFront, before the others.
     */
    fun add(newItems: List<PlayerItem>, atFront: Boolean = false) = items.update { queued ->
        val added = newItems.filterNot { item -> queued.any { it.identifier == item.identifier } }
        if (atFront) added + queued else queued + added
    }

    fun remove(item: PlayerItem) {
        items.update { queued -> queued.filterNot { it.identifier == item.identifier } }
        feedItems.update { queued -> queued.filterNot { it.identifier == item.identifier } }
    }
}
