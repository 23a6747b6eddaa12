/*
 * Backs a classical playlist detail screen: fetchClassicalPlaylistById loads a playlist, publishes
 * it and its performances through LiveData, and moves dataState through LOADING to ERROR, EMPTY or
 * SUCCESS. isFavorite combines the stored favorites flow with the loaded playlist, so it follows
 * changes to either. The queue, download, favorite and progress calls pass straight through to
 * injected use cases, with added handling for retries when a download cannot start. Every tracking
 * call builds its page context from the current playlist, and the performance context also needs
 * setSelectedPerformance to have been called first.
 */
package nl.obleria.npo.presentation.classical.playlist.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import analytics.PageContext
import app.extensions.ContainerErrorChecker
import app.player.ConnectivityHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.FavoriteItem
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.StartDownloadError
import nl.obleria.npo.domain.usecase.queue.AddItemsToQueueUseCase
import nl.obleria.npo.presentation.player.download.DownloadHelper
import nl.obleria.npo.presentation.util.showStartDownloadButMobileDataDisabled
import nl.obleria.npo.presentation.util.showStartDownloadButNoConnection
import classical.GetClassicalPlaylistByIdUseCase
import favorites.AddOrRemoveFavoriteUseCase
import favorites.GetObservableFavoritesUseCase
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase
import progress.GetProgressForPlayerItemUseCase
import offline.DeleteOfflineItemUseCase
import offline.GetItemDownloadStateUseCase
import offline.IsItemDownloadedUseCase
import offline.ReleaseAllOfflineContentUseCase
import queue.AddOrRemoveFromQueueUseCase
import queue.IsItemQueuedUseCase

@HiltViewModel
internal class ClassicalPlaylistDetailViewModel @Inject constructor(
    getObservableFavorites: GetObservableFavoritesUseCase,
    val releaseAllOfflineContent: ReleaseAllOfflineContentUseCase,
    private val getClassicalPlaylistById: GetClassicalPlaylistByIdUseCase,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    private val addOrRemoveItemFromFavorites: AddOrRemoveFavoriteUseCase,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val isItemDownloaded: IsItemDownloadedUseCase,
    private val deleteOfflineItem: DeleteOfflineItemUseCase,
    private val downloadHelper: DownloadHelper,
    private val addOrRemoveFromQueue: AddOrRemoveFromQueueUseCase,
    private val addItemsToQueue: AddItemsToQueueUseCase,
    private val isItemQueued: IsItemQueuedUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    /**
     * Starts at INITIAL and changes only in fetchClassicalPlaylistById, so observers can tell
     * "never requested" apart from an empty or failed load.
     */
    val dataState = MutableLiveData(DataState.INITIAL)

    /**
     * Turns the connectivity flow into LiveData, so it is collected only while the screen observes
     * it and updates as the network changes.
     */
    val connectivity = connectivityHelper
        .observeConnectivity()
        .asLiveData()

    /**
     * Read once when the view model is built and never refreshed; use connectivity for the current
     * state.
     */
    val isConnected = connectivityHelper.isConnected()

    val playlistState = MutableLiveData<ClassicalPlaylist>()
    val performancesState = MutableLiveData<List<ClassicalPerformance>>()
    /**
     * Kept private and read only by buildPerformanceTrackingState; it stays null until
     * setSelectedPerformance is called.
     */
    private val selectedPerformance = MutableLiveData<ClassicalPerformance?>()

    /**
     * Both LiveData values are set together so the header and the performance list always come
     * from the same playlist. Setting value needs the main thread, which viewModelScope's
     * dispatcher provides when this runs from fetchClassicalPlaylistById.
     */
    private fun applyPlaylist(playlist: ClassicalPlaylist) {
        playlistState.value = playlist
        performancesState.value = playlist.classicalPerformances
    }

    // True when the current playlist's favorite id is among the stored favorites
    val isFavorite: LiveData<Boolean> = getObservableFavorites.execute()
        .asLiveData()
        .switchMap { favorites ->
            playlistState.map { playlist ->
                favorites.any { it == playlist.favoriteId }
            }
        }

    /**
     * Missing names become empty strings, but the performance id stays null when no performance is
     * selected. For example, before any setSelectedPerformance call this yields ("", playlist
     * name, null).
     */
    private fun buildPerformanceTrackingState(): PageContext.PerformanceTrackingState {
        val performanceTitle = selectedPerformance.value?.name ?: ""
        val playlistTitle = playlistState.value?.name ?: ""
        val performanceId = selectedPerformance.value?.mid
        return PageContext.PerformanceTrackingState(performanceTitle, playlistTitle, performanceId)
    }

    /**
     * Returns an empty title before a playlist has loaded, so tracking calls made that early still
     * send an event.
     */
    fun buildPlaylistTrackingState(): PageContext.PlaylistTrackingState {
        val playlistTitle = playlistState.value?.name ?: ""
        return PageContext.PlaylistTrackingState(playlistTitle)
    }

    fun getDownloadState(performance: ClassicalPerformance) =
        getItemDownloadState.execute(performance)

    /**
     * A null id skips the lookup and returns null, so callers can pass an optional id directly.
     */
    suspend fun getProgressForItem(id: String?) =
        id?.let { getProgressForPlayerItem.execute(it) }

    fun isQueued(playerItem: PlayerItem?) = isItemQueued.execute(playerItem)

    fun setSelectedPerformance(performance: ClassicalPerformance) {
        selectedPerformance.value = performance
    }

    /**
     * With the default false the page load is reported with the playlist context, and with true it
     * uses the selected performance context.
     */
    fun trackPageView(performanceView: Boolean = false) {
        val trackingState = if (performanceView) buildPerformanceTrackingState() else buildPlaylistTrackingState()
        trackPageLoad.execute(trackingState)
    }

    fun toggleFavorite(item: FavoriteItem) {
        addOrRemoveItemFromFavorites.execute(item)
    }

    /**
     * Like the other performance click trackers below, this pairs the playlist context with the
     * performance's name and feed name, sending empty strings when either is null.
     */
    fun trackPerformanceSelected(performance: ClassicalPerformance) {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistCardDownload(
                performance.name ?: "",
                performance.feedName ?: "",
            ),
        )
    }

    fun trackPlaylistOpen() {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistFavorite(playlistState.value?.name ?: ""),
        )
    }

    fun trackPerformanceShared(performance: ClassicalPerformance) {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistCardMenu(
                performance.name ?: "",
                performance.feedName ?: "",
            ),
        )
    }

    fun trackPerformanceSaved(performance: ClassicalPerformance) {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistCardPause(
                performance.name ?: "",
                performance.feedName ?: "",
            ),
        )
    }

    fun trackPerformanceDeleted(performance: ClassicalPerformance) {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistInfoBlock(
                performance.name ?: "",
                performance.feedName ?: "",
            ),
        )
    }

    fun trackPlaylistFavorite() {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistPlayAll(playlistState.value?.name ?: ""),
        )
    }

    fun trackPerformanceDownloaded(performance: ClassicalPerformance) {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistCardPlay(
                performance.name ?: "",
                performance.feedName ?: "",
            ),
        )
    }

    fun trackPerformanceRemoved(performance: ClassicalPerformance) {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistCardAddToQueue(
                performance.name ?: "",
                performance.feedName ?: "",
            ),
        )
    }

    fun trackPlaylistReadMore() {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistReadMore(playlistState.value?.name ?: ""),
        )
    }

    fun trackPlaylistDownload() {
        trackClick.execute(
            trackingState = buildPlaylistTrackingState(),
            event = AnalyticsEvent.PlaylistShare(playlistState.value?.name ?: ""),
        )
    }

    /**
     * The items after the given performance are queued with its feed name. If it is last, an empty
     * list is passed. If it is not in the list, indexOf gives -1 and subList(0, size) queues the
     * whole list. For example, with five performances and the one at index 1, indexes 2 to 4 are
     * queued.
     */
    fun addItemsBelowToQueue(performance: ClassicalPerformance) {
        viewModelScope.launch {
            with(performancesState.value ?: emptyList()) {
                val indexOfItem = indexOf(performance)
                val items = subList(indexOfItem + 1, size)
                val feedName = performance.feedName ?: ""
                return@launch addItemsToQueue.execute(items, feedName)
            }
        }
    }

    /**
     * The callbacks default to no-ops, so callers only pass the ones whose outcome they react to.
     */
    fun addOrRemoveFromQueue(
        playerItem: PlayerItem,
        onItemRemoved: () -> Unit = {},
        onItemAdded: () -> Unit = {},
    ) = addOrRemoveFromQueue.execute(
        playerItem,
        onItemRemoved,
        onItemAdded,
    )

    /**
     * Works as a toggle: an item that is already downloaded is deleted and nothing is downloaded.
     * Otherwise a download is attempted, and only the two StartDownloadError cases below get a
     * follow-up.
     */
    fun downloadOrDeleteItem(context: Context, performance: ClassicalPerformance) {
        viewModelScope.launch {
            if (isItemDownloaded.execute(performance)) {
                return@launch deleteOfflineItem.execute(performance)
            }

            downloadHelper.startDownloadIfPermitted(performance).also {
                when (it) {
                    // The retry calls this whole method again, so the downloaded check and every
                    // permission check run once more.
                    StartDownloadError.NO_CONNECTION -> {
                        showStartDownloadButNoConnection(context) {
                            downloadOrDeleteItem(context, performance)
                        }
                    }
                    StartDownloadError.MOBILE_DATA_DISABLED -> {
                        showStartDownloadButMobileDataDisabled(context) {
                            viewModelScope.launch {
                                // This retry skips the downloaded check and the mobile-data
                                // setting the user has just overridden.
                                downloadHelper.startDownloadIfPermitted(performance, bypassChecks = true)
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * LOADING is set at once, before the coroutine starts, so the screen shows it while the
     * request is running. Only the first result is used.
     */
    fun fetchClassicalPlaylistById(id: String) {
        dataState.value = DataState.LOADING
        viewModelScope.launch {
            val result = getClassicalPlaylistById.execute(id)
            // The playlist is applied whenever data is present, even when an error is also
            // reported, so the screen can hold content while dataState is ERROR.
            result.data.firstOrNull()?.let { applyPlaylist(it) }
            // Errors are checked first: a result with an error and no data gives ERROR, not EMPTY.
            // SUCCESS means there was no error and at least one playlist.
            dataState.value = when {
                ContainerErrorChecker.hasError(result.error) -> DataState.ERROR
                result.data.isEmpty() -> DataState.EMPTY
                else -> DataState.SUCCESS
            }
        }
    }
}
