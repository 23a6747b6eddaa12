/*
 * Backs the downloads list and its edit screen. offlineItems follows the stored rows and resolves
 * each through the repository. items mirrors offlineItems but also takes in-memory moves.
 * updateSelection, moveItem and the remove calls work on positions and entries of items. release
 * writes the dragged order back to the DAO. A single delete reports back through callbacks, while
 * bulk removals and the order write run outside the view model's cancellation.
 */
package nl.obleria.npo.presentation.player.download.list

import analytics.PageContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.tracking.TrackPageLoadUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.obleria.npo.data.database.OfflinePlayerItemDao
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.OfflinePlayerItem
import nl.obleria.npo.domain.model.PlayerItemProgress
import nl.obleria.npo.domain.model.PlayerItemType
import offline.DeleteOfflineItemUseCase
import offline.GetItemDownloadStateUseCase
import offline.OfflineItemRepository
import progress.GetProgressForPlayerItemUseCase
import tracking.TrackClickUseCase

/**
 * The stored downloads, in their list order, each following its own download; the edit screen
 * selects, reorders and removes them.
 */
@HiltViewModel
class DownloadListViewModel @Inject constructor(
    private val dao: OfflinePlayerItemDao,
    private val offlineItemRepository: OfflineItemRepository,
    private val deleteOfflineItemUseCase: DeleteOfflineItemUseCase,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    /**
     * mapNotNull drops rows the repository resolves to null, so this list can be shorter than the
     * stored rows and its positions can differ from theirs.
     */
    val offlineItems: LiveData<List<OfflinePlayerItem>> = dao.observeItems().map { records ->
        records.mapNotNull { offlineItemRepository.execute(it.id) }
    }.asLiveData()

    suspend fun getItemProgress(identifier: String): PlayerItemProgress? = getProgressForPlayerItem.execute(identifier)

    /**
     * Reads the current value of the item's download-state holder; only a Downloaded state counts,
     * and a null item gives false.
     */
    fun isItemDownloaded(item: OfflinePlayerItem?): Boolean =
        item != null && getItemDownloadState.execute(item).value is Downloaded

    /**
     * Deletes the item's download and takes it off the list; onFail hears of a failed delete.
     */
    fun deleteOfflineItem(item: OfflinePlayerItem, onSuccess: () -> Unit = {}, onFail: () -> Unit = {}) {
        viewModelScope.launch {
            // An exception from the use case goes to onFail instead of escaping the scope; with
            // the default callbacks, either outcome is silent.
            runCatching { deleteOfflineItemUseCase.execute(item) }.onSuccess { onSuccess() }.onFailure { onFail() }
        }
    }

    fun removeOfflineItem(item: OfflinePlayerItem) = deleteOfflineItem(item)

    fun trackItemClicked(title: String, subtitle: String?, itemType: PlayerItemType) =
        trackClick(PageContext.Downloads, AnalyticsEvent.DownloadsItem(title, subtitle.orEmpty(), itemType.name))

    fun trackView() = trackPageLoad(PageContext.Downloads)

    /**
     * The edit screen's rows: the downloads, moved in memory while they are dragged.
     */
    val items = MediatorLiveData<List<OfflinePlayerItem>>().apply { addSource(offlineItems) { value = it } }

    val selectedItems = MutableLiveData<List<OfflinePlayerItem>>(emptyList())

    private var moved = false

    fun updateSelection(position: Int, isSelected: Boolean) {
        val item = items.value?.getOrNull(position) ?: return
        // Any entry with the same identifier is dropped first, so selecting twice keeps one copy
        // and a reselected item moves to the end: selection [A, B], select A, gives [B, A].
        val others = selectedItems.value.orEmpty().filterNot { it.identifier == item.identifier }
        selectedItems.value = if (isSelected) others + item else others
    }

    fun moveItem(from: Int, to: Int) {
        val list = items.value?.toMutableList() ?: return
        // Remove, then insert at to: moving 0 to 2 in [A, B, C] gives [B, C, A]; a position
        // outside the list throws.
        list.add(to, list.removeAt(from))
        // A later emission of offlineItems overwrites this order through the mediator's source.
        items.value = list
        moved = true
    }

    fun removeAll() = remove(items.value.orEmpty())

    fun removeSelected() = remove(selectedItems.value.orEmpty())

    // The screen closes right after; the removal is not cancelled with it.
    private fun remove(list: List<OfflinePlayerItem>) {
        // The selection is cleared at once, before any delete has run.
        selectedItems.value = emptyList()
        viewModelScope.launch(NonCancellable) { list.forEach { deleteOfflineItemUseCase.execute(it) } }
    }

    /**
     * Stores the order the rows were dragged into, as the screen's view goes.
     */
    fun release() {
        // Nothing is written unless a move happened since the last release; resetting moved makes
        // a repeated call a no-op.
        val order = items.value?.takeIf { moved } ?: return
        moved = false
        // Each identifier is paired with its new index: [B, C, A] gives B to 0, C to 1, A to 2.
        viewModelScope.launch(NonCancellable) { dao.moveItems(order.mapIndexed { position, item -> item.identifier to position }) }
    }
}
