/*
 * Pages a program's fragment episodes, reports whether the program is a favorite, and passes
 * queue, download and click-tracking actions on to use cases. setProgram stores the program and
 * then posts a new EpisodesPagingSource. broadcastItems switches to a fresh Pager for every posted
 * source, so a refresh or a sort change replaces the whole paged list. The program LiveData is
 * shared by the paging source, the favorite check and the analytics context. Any of these used
 * before setProgram sees a null program.
 */
package nl.obleria.npo.presentation.program.detail.broadcastItems

import broadcasts.GetBroadcastsUseCase
import broadcastitems.GetBroadcastItemsUseCase
import refresh.ShouldRefreshDataUseCase
import refresh.UpdateShouldRefreshDataUseCase
import favorites.GetObservableFavoritesUseCase
import tracking.TrackClickUseCase
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import analytics.PageContext
import app.analytics.AnalyticsEvent
import app.player.ConnectivityHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import progress.GetProgressForPlayerItemUseCase
import offline.DeleteOfflineItemUseCase
import offline.GetItemDownloadStateUseCase
import offline.IsItemDownloadedUseCase
import offline.ReleaseAllOfflineContentUseCase
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.SortOption
import nl.obleria.npo.domain.model.StartDownloadError
import nl.obleria.npo.presentation.episode.EpisodesPagingSource
import nl.obleria.npo.presentation.player.download.DownloadHelper
import nl.obleria.npo.presentation.util.showStartDownloadButMobileDataDisabled
import nl.obleria.npo.presentation.util.showStartDownloadButNoConnection
import queue.AddOrRemoveFromQueueUseCase
import queue.IsItemQueuedUseCase

@HiltViewModel
class ProgramBroadcastItemsViewModel @Inject constructor(
    getObservableFavorites: GetObservableFavoritesUseCase,
    val releaseAllOfflineContent: ReleaseAllOfflineContentUseCase,
    val shouldRefreshData: ShouldRefreshDataUseCase,
    private val updateShouldRefreshData: UpdateShouldRefreshDataUseCase,
    private val getBroadcastsUseCase: GetBroadcastsUseCase,
    private val getBroadcastItemsUseCase: GetBroadcastItemsUseCase,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val isItemDownloaded: IsItemDownloadedUseCase,
    private val deleteOfflineItem: DeleteOfflineItemUseCase,
    private val downloadHelper: DownloadHelper,
    private val addOrRemoveFromQueue: AddOrRemoveFromQueueUseCase,
    private val isItemQueued: IsItemQueuedUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
) : ViewModel() {

    private val dataState = MutableLiveData(DataState.INITIAL)

    val connected = connectivityHelper.isConnected()

    val program: MutableLiveData<Program> = MutableLiveData()

    /**
     * Only these two options are offered, so getSelectedSortIndex returns 0 for Newest and 1 for
     * Oldest.
     */
    val sortOptions = listOf(SortOption.Newest, SortOption.Oldest)
    /**
     * Starts as Newest and changes only through sortItems or direct assignment; it is read each
     * time a fetch posts a source.
     */
    var sortOption = sortOptions.first()

    /**
     * Starts true and is cleared once a fetch has posted a source; nothing in this class sets it
     * back to true.
     */
    var needsFetch = true
    val loading = MutableLiveData(false)

    private val episodesSource = MutableLiveData<EpisodesPagingSource>()
    /**
     * Each new source gives a new Pager, and cachedIn keeps that Pager's loaded pages for the life
     * of viewModelScope.
     */
    val broadcastItems = episodesSource.switchMap {
        Pager(createPagingConfig()) {
            it
        }.liveData.cachedIn(viewModelScope)
    }
    /**
     * Emits nothing until program has a value. After that it re-evaluates on every favorites
     * emission and every program change. For example, favorites [7, 9] with favoriteId 9 gives
     * true.
     */
    val isFavorite: LiveData<Boolean> = getObservableFavorites().asLiveData()
        .switchMap { favorites ->
            program.map { program ->
                favorites.any { it == program.favoriteId }
            }
        }

    /**
     * postValue hands the source to the main thread later, but program.value and the sort
     * arguments are read now, when the call is made.
     */
    private fun postEpisodesSourceFor(orderBy: String, orderDirection: String) {
        episodesSource.postValue(
            EpisodesPagingSource(
                getBroadcasts = getBroadcastsUseCase,
                getBroadcastVideos = getBroadcastItemsUseCase,
                program = program.value,
                episodeType = EpisodeType.FRAGMENT,
                initialOrderBy = orderBy,
                initialOrderDirection = orderDirection
            )
        )
    }

    private fun fetchBroadcastItems() {
        viewModelScope.launch {
            // The sort option is read when the coroutine runs, so a sortItems call that has just
            // changed it is already included.
            postEpisodesSourceFor(sortOption.orderBy, sortOption.orderDirection)
            needsFetch = false
        }
    }

    /**
     * With these numbers, pages of 20 items are loaded, and the next page is requested once the
     * list is within 5 items of the end of the loaded data.
     */
    private fun createPagingConfig(): PagingConfig {
        return PagingConfig(
            pageSize = 20,
            prefetchDistance = 5,
        )
    }

    /**
     * Posts a new source and then clears the refresh flag, so the shared ShouldRefreshData state
     * reads false afterwards.
     */
    fun refreshBroadcastItems() {
        fetchBroadcastItems()
        updateShouldRefreshData(false)
    }

    fun setProgram(program: Program) {
        // setValue is synchronous, so fetchBroadcastItems sees this program. This must run on the
        // main thread.
        this.program.value = program
        fetchBroadcastItems()
    }

    fun sortItems(sort: SortOption) {
        viewModelScope.launch {
            // Choosing the option already in use does nothing, which avoids rebuilding the pager.
            if (sort != sortOption) {
                sortOption = sort
                fetchBroadcastItems()
            }
        }
    }

    fun trackBroadcastItemCardClick(item: Episode) {
        // The six track methods differ only in their event type; a null parentName is sent as an
        // empty string.
        trackClick(buildProgramInfo(), AnalyticsEvent.ProgramBroadcastItemCard(item.title, item.parentName ?: ""))
    }

    fun trackBroadcastItemDownloadClick(item: Episode) {
        trackClick(buildProgramInfo(), AnalyticsEvent.ProgramBroadcastItemCardDownload(item.title, item.parentName ?: ""))
    }

    fun trackBroadcastItemMenuClick(item: Episode) {
        trackClick(buildProgramInfo(), AnalyticsEvent.ProgramBroadcastItemCardMenu(item.title, item.parentName ?: ""))
    }

    fun trackBroadcastItemPauseClick(item: Episode) {
        trackClick(buildProgramInfo(), AnalyticsEvent.ProgramBroadcastItemCardPause(item.title, item.parentName ?: ""))
    }

    fun trackBroadcastItemPlayClick(item: Episode) {
        trackClick(buildProgramInfo(), AnalyticsEvent.ProgramBroadcastItemCardPlay(item.title, item.parentName ?: ""))
    }

    fun trackBroadcastItemAddToQueueClick(item: Episode) {
        trackClick(buildProgramInfo(), AnalyticsEvent.ProgramBroadcastItemCardAddToQueue(item.title, item.parentName ?: ""))
    }

    fun addOrRemoveFromQueue(
        playerItem: PlayerItem,
        onItemRemoved: () -> Unit = {},
        onItemAdded: () -> Unit = {},
    ) {
        // The two callbacks default to no-ops and are passed straight to the use case.
        addOrRemoveFromQueue.execute(playerItem, onItemRemoved, onItemAdded)
    }

    fun isItemQueued(item: PlayerItem): Boolean {
        return isItemQueued.execute(item)
    }

    fun downloadOrDeleteItem(context: Context, item: Episode) {
        viewModelScope.launch {
            // Acts as a toggle: a downloaded item is deleted, and any other item is offered for
            // download.
            if (isItemDownloaded.execute(item)) {
                deleteOfflineItem.execute(item)
            } else {
                when (downloadHelper.startDownloadIfPermitted(item)) {
                    // The dialog's action re-enters this method, so the downloaded state is
                    // checked again before a new attempt.
                    StartDownloadError.NO_CONNECTION -> showStartDownloadButNoConnection(context) {
                        downloadOrDeleteItem(context, item)
                    }
                    // This path calls startDownloadIfPermitted again with true as its second
                    // argument, and that second result is not examined.
                    StartDownloadError.MOBILE_DATA_DISABLED -> showStartDownloadButMobileDataDisabled(context) {
                        viewModelScope.launch {
                            downloadHelper.startDownloadIfPermitted(item, true)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun getDownloadState(item: Episode) = getItemDownloadState.execute(item)

    fun getSelectedSortIndex(): Int {
        // Returns -1 if sortItems was given an option outside sortOptions.
        return sortOptions.indexOf(sortOption)
    }

    /**
     * With no program set, title is empty and the other fields are null. Broadcasters
     * named "A" and "B" give "A_|_B".
     */
    fun buildProgramInfo(): PageContext {
        // Reading the value once means all three fields come from the same program, even if it
        // changes meanwhile.
        val program = program.value
        return PageContext.ProgramPage(
            title = program?.name ?: "",
            coreBroadcasters = program?.coreBroadcasters?.map { it.name }?.joinToString("_|_"),
            mid = program?.mid
        )
    }

    /**
     * Suspends, so callers need a coroutine; the item is looked up by its id alone.
     */
    suspend fun getProgressForItem(itemId: String) = getProgressForPlayerItem.execute(itemId)
}
