package nl.obleria.npo.presentation.player.queue

import analytics.PageContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.tracking.TrackPageLoadUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import queue.GetQueuedItemsUseCase
import queue.QueueRepository
import queue.RemoveFromQueueUseCase
import tracking.TrackClickUseCase

/**
 * The queue sheet's state: the queued items ("up next"), the items queued from a feed ("from
 * program") with the feed's name, and the edit mode with its selection. Queue indices count the
 * queued items first, then, after their header row, the feed items.
 */
@HiltViewModel
class PlayerQueueViewModel @Inject constructor(
    getQueuedItems: GetQueuedItemsUseCase,
    private val removeFromQueue: RemoveFromQueueUseCase,
    private val queue: QueueRepository,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase
) : ViewModel() {

    val queuedItems: Flow<List<PlayerItem>> = getQueuedItems.execute()
    val programItems: Flow<List<PlayerItem>> = queue.feedItems()
    val programTitle: Flow<String> = queue.feedName()

    private val editMode = MutableLiveData(false)
    val editModeLiveData: LiveData<Boolean> = editMode

    val selectedItems = MutableLiveData<Set<PlayerItem>>(emptySet())

    fun setEditMode(enabled: Boolean) {
        editMode.value = enabled
    }

    /**
     * In edit mode a tap selects the item, or deselects it when it is selected.
     */
    fun onItemTapped(item: PlayerItem) {
        val selected = selectedItems.value.orEmpty()
        selectedItems.value = if (item in selected) selected - item else selected + item
    }

    fun deleteItems(items: Set<PlayerItem>) = items.forEach { removeFromQueue.execute(it) }

    fun clearQueue() = queue.clear()

    /**
     * The queue screen's names: its selection mode is the edit mode.
     */
    val upNextItems get() = queuedItems
    val channelItems get() = programItems
    val channelName get() = programTitle
    val allSelected get() = editModeLiveData

    fun setAllSelected(selectionMode: Boolean) = setEditMode(selectionMode)

    fun removeItemAt(pos: Int) = dismissItem(pos)

    fun removeItem(item: PlayerItem) = removeFromQueue.execute(item)

    fun removeSelectedItems(items: Set<PlayerItem>) = deleteItems(items)

    /**
     * An item played from the queue leaves it, as the player's next item does.
     */
    fun markAsPlayed(item: PlayerItem) = removeFromQueue.execute(item)

    /**
     * Moves within the queued items; a move into or out of the feed items is ignored.
     */
    fun moveItem(from: Int, to: Int) = queue.move(from, to)

    /**
     * Removes the item at the queue index pos.
     */
    fun dismissItem(pos: Int) {
        val queued = queue.items().value
        val item = queued.getOrNull(pos) ?: queue.feedItems().value.getOrNull(pos - queued.size - 1) ?: return
        removeFromQueue.execute(item)
    }

    /**
     * Tracking
     */
    fun trackQueueOpened() {
        trackPageLoad.execute(PageContext.Queue)
    }

    /**
     * The queue screen's page view, made when it opens out of selection mode.
     */
    fun trackSelectionMode(selectionMode: Boolean) {
        if (!selectionMode) trackQueueOpened()
    }

    fun trackItemPlayed(item: PlayerItem) = trackPlayPause(item.itemType)

    fun trackPlayPause(type: PlayerItemType?) {
        trackClick.execute(PageContext.Queue, AnalyticsEvent.QueuePlayButton(type.trackingName()))
    }

    fun trackRewindTap(type: PlayerItemType?) {
        trackClick.execute(PageContext.Queue, AnalyticsEvent.QueueSkipBackButton(type.trackingName()))
    }

    fun trackPreviousTap(type: PlayerItemType?) {
        trackClick.execute(PageContext.Queue, AnalyticsEvent.QueuePreviousButton(type.trackingName()))
    }

    fun trackNextTap(type: PlayerItemType?) {
        trackClick.execute(PageContext.Queue, AnalyticsEvent.QueueNextButton(type.trackingName()))
    }

    fun trackFastForwardTap(type: PlayerItemType?) {
        trackClick.execute(PageContext.Queue, AnalyticsEvent.QueueSkipForwardButton(type.trackingName()))
    }

    /**
     * The item type as reported, e.g. "podcast_episode"; empty without an item.
     */
    private fun PlayerItemType?.trackingName(): String = this?.name?.lowercase().orEmpty()
}
