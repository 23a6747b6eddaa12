/*
 * loadBroadcast stores an episode as the broadcast. refreshBroadcasts then fetches the first page
 * of its programme's items, newest first, keeps those that started within the broadcast's
 * from–until window, and moves dataState around the request. programName, timeRange and the page
 * context are all read from broadcast when they are called. Rows can be redrawn from two signals:
 * refreshTrigger is set after each download toggle, and queueManager emits on each queue change.
 * The track helpers send click events, either for the broadcast or for a given item.
 */
package nl.obleria.npo.presentation.program.broadcast

import analytics.PageContext
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.extensions.ContainerErrorChecker.hasError
import app.player.ConnectivityHelper
import app.time.DateFormats
import app.tracking.TrackPageLoadUseCase
import broadcastitems.GetBroadcastItemsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.SortOption
import nl.obleria.npo.presentation.player.download.DownloadHelper
import offline.DeleteOfflineItemUseCase
import offline.GetItemDownloadStateUseCase
import offline.IsItemDownloadedUseCase
import progress.GetProgressForPlayerItemUseCase
import queue.AddOrRemoveFromQueueUseCase
import queue.IsItemQueuedUseCase
import queue.QueueRepository
import tracking.TrackClickUseCase

/**
 * A broadcast's detail page: the broadcast, and the items of its programme that were broadcast
 * within its time, with their queue, download and progress states.
 */
@HiltViewModel
class BroadcastDetailViewModel @Inject constructor(
    private val getBroadcastItems: GetBroadcastItemsUseCase,
    private val isItemQueued: IsItemQueuedUseCase,
    private val addOrRemoveFromQueue: AddOrRemoveFromQueueUseCase,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val isItemDownloaded: IsItemDownloadedUseCase,
    private val deleteOfflineItem: DeleteOfflineItemUseCase,
    private val downloadHelper: DownloadHelper,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
    queue: QueueRepository,
) : ViewModel() {

    /**
     * Tells of each change of the queue after the first state, so the rows' queue marks follow.
     */
    class QueueUpdates(queue: QueueRepository) {
        /**
         * drop(1) skips the first value items() emits, so only later changes arrive. Each change
         * maps to true, because only the fact that something changed is used.
         */
        val queueUpdated: Flow<Boolean> = queue.items().drop(1).map { true }
    }

    val queueManager = QueueUpdates(queue)

    val broadcast = MutableLiveData<Episode>()

    val episodes = MutableLiveData<List<Episode>>()

    val dataState = MutableLiveData(DataState.INITIAL)

    /**
     * Set to true again after each download toggle. Observers react to the set itself, since the
     * value is always true.
     */
    val refreshTrigger = MutableLiveData(true)

    val connectivityState: LiveData<ConnectivityState> = connectivityHelper.observeConnectivity().asLiveData()

    /**
     * Empty before a broadcast is loaded or when it has no parentName.
     */
    val programName: String get() = broadcast.value?.parentName.orEmpty()

    /**
     * "10:00 - 11:00"; a missing time leaves its side empty.
     */
    val timeRange: String
        get() = broadcast.value.let { episode ->
            listOf(episode?.from, episode?.until).joinToString(" - ") { it?.format(DateFormats.timeFormatter()).orEmpty() }
        }

    fun loadBroadcast(episode: Episode) {
        // Set first because refreshBroadcasts reads it and returns early without one.
        broadcast.value = episode
        refreshBroadcasts()
    }

    /**
     * Reloads the items: those of the broadcast's programme that started within its time. An item with no
     * programme (a podcast episode) has none.
     */
    fun refreshBroadcasts() {
        val episode = broadcast.value ?: return
        // Without a feedIdentifier the list is emptied with no request, and dataState keeps its
        // previous value.
        val programme = episode.feedIdentifier ?: return run { episodes.value = emptyList() }
        dataState.value = DataState.LOADING
        viewModelScope.launch {
            val newest = SortOption.Newest
            // Only page 1 is fetched, so items beyond that page never appear, even when they fall
            // inside the window.
            val container = getBroadcastItems.execute(programme, 1, newest.orderBy, newest.orderDirection)
            // An item is kept when from <= its start < until. For example, a broadcast from 10:00
            // to 11:00 keeps items starting at 10:00 and 10:30 but not one at 11:00. Items without
            // a start are dropped, and a broadcast missing from or until keeps none.
            episodes.value = container.data.filter { item ->
                val start = item.from ?: return@filter false
                episode.from?.isAfter(start) == false && episode.until?.isAfter(start) == true
            }
            // episodes is set before the state, so observers reacting to SUCCESS or ERROR already
            // see the filtered list.
            dataState.value = if (hasError(container.error)) DataState.ERROR else DataState.SUCCESS
        }
    }

    /**
     * Offline, the no-network view tells of the failure instead of a dialog.
     */
    fun shouldShowError(): Boolean = connectivityHelper.isConnected()

    fun isQueued(episode: Episode): Boolean = isItemQueued.execute(episode)

    fun getDownloadState(episode: Episode) = getItemDownloadState.execute(episode)

    suspend fun getProgress(identifier: String) = getProgressForPlayerItem.execute(identifier)

    fun toggleQueue(episode: Episode, onItemRemoved: () -> Unit = {}, onItemAdded: () -> Unit = {}) =
        addOrRemoveFromQueue.execute(episode, onItemRemoved, onItemAdded)

    /**
     * Deletes a downloaded episode, or starts its download where the connection allows it.
     */
    fun toggleDownload(context: Context, episode: Episode) {
        // Whether the item is downloaded is checked at tap time. A downloaded episode is deleted;
        // anything else goes to downloadHelper.
        viewModelScope.launch {
            if (isItemDownloaded.execute(episode)) deleteOfflineItem.execute(episode)
            else downloadHelper.startDownloadIfPermitted(episode)
            // Set after the delete or download call, so rows bound again after this see the new
            // download state.
            refreshTrigger.value = true
        }
    }

    /**
     * Broadcaster names are joined with "_|_", so "A" and "B" give "A_|_B". The value is null when
     * no broadcast is set or it has no broadcasters.
     */
    private fun pageContext() = PageContext.ProgramPage(
        title = programName,
        coreBroadcasters = broadcast.value?.coreBroadcasters?.joinToString("_|_") { it.name },
        mid = broadcast.value?.mid
    )

    /**
     * event is an AnalyticsEvent constructor that takes a title and a parent title. Without an
     * episode argument the broadcast is used, and with neither nothing is sent.
     */
    private fun track(event: (title: String, parentTitle: String) -> AnalyticsEvent, episode: Episode? = broadcast.value) {
        episode ?: return
        trackClick(pageContext(), event(episode.title, episode.parentName.orEmpty()))
    }

    /**
     * Before loadBroadcast this reports an empty title and null broadcasters and mid.
     */
    fun trackScreenView() = trackPageLoad(pageContext())

    fun onPlayClicked() = track(AnalyticsEvent::ProgramBroadcastCard)

    fun onPauseClicked() = track(AnalyticsEvent::ProgramBroadcastCardPause)

    fun onDownloadClicked() = track(AnalyticsEvent::ProgramBroadcastCardDownload)

    fun onAddToQueueClicked() = track(AnalyticsEvent::ProgramBroadcastCardAddToQueue)

    fun onShareClicked() = track(AnalyticsEvent::ProgramBroadcastCardMenu)

    fun onItemClicked(item: Episode) = track(AnalyticsEvent::ProgramBroadcastItemCard, item)

    fun onMoreClicked(item: Episode) = track(AnalyticsEvent::ProgramBroadcastItemCardMenu, item)

    fun onItemPlayClicked(item: Episode) = track(AnalyticsEvent::ProgramBroadcastItemCardPlay, item)

    fun onItemPauseClicked(item: Episode) = track(AnalyticsEvent::ProgramBroadcastItemCardPause, item)

    fun onItemAddToQueueClicked(item: Episode) = track(AnalyticsEvent::ProgramBroadcastItemCardAddToQueue, item)

    fun onItemDownloadClicked(item: Episode) = track(AnalyticsEvent::ProgramBroadcastItemCardDownload, item)
}
