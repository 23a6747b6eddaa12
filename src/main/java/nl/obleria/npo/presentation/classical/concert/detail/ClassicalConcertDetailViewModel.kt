package nl.obleria.npo.presentation.classical.concert.detail

import analytics.PageContext
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.extensions.ContainerErrorChecker
import app.player.ConnectivityHelper
import classical.GetClassicalConcertByIdUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import favorites.AddOrRemoveFavoriteUseCase
import favorites.GetObservableFavoritesUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.domain.model.StartDownloadError
import nl.obleria.npo.domain.usecase.queue.AddItemsToQueueUseCase
import nl.obleria.npo.presentation.player.download.DownloadHelper
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.showStartDownloadButMobileDataDisabled
import nl.obleria.npo.presentation.util.showStartDownloadButNoConnection
import offline.DeleteOfflineItemUseCase
import offline.GetItemDownloadStateUseCase
import offline.IsItemDownloadedUseCase
import progress.GetProgressForPlayerItemUseCase
import queue.AddOrRemoveFromQueueUseCase
import queue.IsItemQueuedUseCase
import queue.RemoveFromQueueUseCase
import tracking.TrackClickUseCase

/**
 * The concert of the detail screen, its performances and the actions on them. Concert,
 * performances and loading state are LiveData written on the main thread.
 */
@HiltViewModel
class ClassicalConcertDetailViewModel @Inject constructor(
    getObservableFavorites: GetObservableFavoritesUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val getClassicalConcertById: GetClassicalConcertByIdUseCase,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    private val addOrRemoveFavorite: AddOrRemoveFavoriteUseCase,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val isItemDownloaded: IsItemDownloadedUseCase,
    private val deleteOfflineItem: DeleteOfflineItemUseCase,
    private val downloadHelper: DownloadHelper,
    private val addOrRemoveFromQueue: AddOrRemoveFromQueueUseCase,
    private val removeFromQueue: RemoveFromQueueUseCase,
    private val addItemsToQueue: AddItemsToQueueUseCase,
    private val isItemQueued: IsItemQueuedUseCase,
    private val trackClick: TrackClickUseCase,
) : ViewModel() {

    private val _concertLiveData = MutableLiveData<ClassicalConcert>()
    val concertLiveData: LiveData<ClassicalConcert> = _concertLiveData

    /**
     * The concert's performances, set together with the concert.
     */
    val performancesLiveData: LiveData<List<ClassicalPerformance>> = _concertLiveData.map { it.classicalPerformances }

    val dataStateLiveData = MutableLiveData(DataState.INITIAL)

    val connectivityState = connectivityHelper.observeConnectivity().asLiveData()

    /**
     * True when the shown concert is among the stored favourites.
     */
    val favoriteState: LiveData<Boolean> = getObservableFavorites.execute()
        .asLiveData()
        .switchMap { favorites -> _concertLiveData.map { concert -> concert.favoriteId in favorites } }

    private var concertId: String? = null
    private var loadJob: Job? = null

    /**
     * The performance whose sheet was opened last and whether that sheet is open.
     */
    private var selectedPerformance: ClassicalPerformance? = null
    private var isBottomSheetOpen = false

    /**
     * The performance last started from this screen; play-all queues what follows it.
     */
    private var currentPerformance: ClassicalPerformance? = null

    /**
     * One download state per performance id, kept while the screen lives, so rebuilding the list
     * does not start a new collector each time.
     */
    private val downloadStates = mutableMapOf<String, StateFlow<PlayerItemDownloadState>>()

    private val pageContext: PageContext
        get() = PageContext.ClassicalConcert(_concertLiveData.value?.name.orEmpty())

    /**
     * LOADING is set before the request starts; the concert is set before SUCCESS, so an observer
     * of SUCCESS finds it.
     */
    fun loadConcert(id: String) {
        concertId = id
        dataStateLiveData.value = DataState.LOADING
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = getClassicalConcertById.execute(id)
            result.data.firstOrNull()?.let { _concertLiveData.value = it }
            dataStateLiveData.value = when {
                ContainerErrorChecker.hasError(result.error) -> DataState.ERROR
                result.data.isEmpty() -> DataState.EMPTY
                else -> DataState.SUCCESS
            }
        }
    }

    /**
     * Loads the last requested concert again.
     */
    fun reload() {
        concertId?.let(::loadConcert)
    }

    /**
     * The running load, or a finished job when there is none, so the caller can always cancel it.
     */
    fun retryLoader(): Job = loadJob ?: Job()

    /**
     * The error dialog is only for a failed request; without a connection the offline view shows.
     */
    fun shouldShowErrorRetry(): Boolean = connectivityHelper.isConnected()

    suspend fun getProgress(id: String) = getProgressForPlayerItem.execute(id)

    fun downloadStateOf(performance: ClassicalPerformance): StateFlow<PlayerItemDownloadState> =
        downloadStates.getOrPut(performance.id) {
            getItemDownloadState.execute(performance).stateIn(viewModelScope, SharingStarted.Eagerly, NotDownloaded)
        }

    fun isQueued(item: PlayerItem) = isItemQueued.execute(item)

    /**
     * Adds the concert to the favourites, or removes it when it is one.
     */
    fun setConcert(concert: ClassicalConcert) {
        addOrRemoveFavorite.execute(concert)
    }

    /**
     * The page the notification permission is asked for.
     */
    fun shouldPromptNotifications(): PageContext = pageContext

    /**
     * Reports the favourite tap.
     */
    fun loadFavoriteState() {
        trackClick.execute(pageContext, AnalyticsEvent.ConcertFavorite(_concertLiveData.value?.name.orEmpty()))
    }

    fun setSelectedPerformance(performance: ClassicalPerformance) {
        selectedPerformance = performance
    }

    fun setBottomSheetOpen(open: Boolean) {
        isBottomSheetOpen = open
    }

    fun setCurrentPerformance(performance: ClassicalPerformance) {
        currentPerformance = performance
    }

    /**
     * Reports the sheet opened with the more button.
     */
    fun onShowPerformance(performance: ClassicalPerformance) {
        trackClick.execute(pageContext, AnalyticsEvent.ConcertCardMenu(performance.name.orEmpty(), performance.feedName.orEmpty()))
    }

    /**
     * Reports the sheet opened by tapping the row.
     */
    fun onShowPerformanceAlt(performance: ClassicalPerformance) {
        trackClick.execute(pageContext, AnalyticsEvent.ConcertInfoBlock(performance.name.orEmpty(), performance.feedName.orEmpty()))
    }

    /**
     * Pausing the playing performance takes it out of the queue, so it does not come back after
     * the queue's next item.
     */
    fun removeFromQueue(performance: ClassicalPerformance) {
        if (isItemQueued.execute(performance)) removeFromQueue.execute(performance)
        trackClick.execute(pageContext, AnalyticsEvent.ConcertCardPause(performance.name.orEmpty(), performance.feedName.orEmpty()))
    }

    /**
     * Queues the performances listed after the one started, so the concert plays on from it.
     */
    fun enqueuePerformance(performance: ClassicalPerformance) {
        queuePerformancesAfter(performance)
        trackClick.execute(pageContext, AnalyticsEvent.ConcertCardPlay(performance.name.orEmpty(), performance.feedName.orEmpty()))
    }

    /**
     * Reports adding the performance to the queue.
     */
    fun queuePerformance(performance: ClassicalPerformance) {
        trackClick.execute(pageContext, AnalyticsEvent.ConcertCardAddToQueue(performance.name.orEmpty(), performance.feedName.orEmpty()))
    }

    /**
     * The queue button: adds the performance to the queue, or takes it out when it is queued.
     */
    fun startPlayback(performance: ClassicalPerformance) {
        addOrRemoveFromQueue.execute(performance, {}, {})
    }

    /**
     * Play-all started the first performance: the rest of the concert is queued after it.
     */
    fun onPlayAllRequested() {
        currentPerformance?.let(::queuePerformancesAfter)
        trackClick.execute(pageContext, AnalyticsEvent.ConcertPlayAll(_concertLiveData.value?.name.orEmpty()))
    }

    fun onReadMoreExpanded() {
        trackClick.execute(pageContext, AnalyticsEvent.ConcertReadMore(_concertLiveData.value?.name.orEmpty()))
    }

    fun onShareClicked() {
        trackClick.execute(pageContext, AnalyticsEvent.ConcertShare(_concertLiveData.value?.name.orEmpty()))
    }

    /**
     * Reports a download tap; showDownloadDialog does the download.
     */
    fun startDownload(performance: ClassicalPerformance) {
        trackClick.execute(pageContext, AnalyticsEvent.ConcertCardDownload(performance.name.orEmpty(), performance.feedName.orEmpty()))
    }

    /**
     * A downloaded performance asks to delete its download; any other starts the download when
     * the connection and the mobile-data setting permit it.
     */
    fun showDownloadDialog(context: Context, performance: ClassicalPerformance) {
        viewModelScope.launch {
            if (isItemDownloaded.execute(performance)) {
                Util.createDialog(
                    context = context,
                    title = R.string.delete_dialog_title,
                    message = R.string.delete_dialog_message,
                    positiveButton = R.string.delete_dialog_positive,
                    negativeButton = R.string.delete_dialog_negative,
                    positive = { viewModelScope.launch { deleteOfflineItem.execute(performance) } },
                ).show()
                return@launch
            }

            when (downloadHelper.startDownloadIfPermitted(performance)) {
                StartDownloadError.NO_CONNECTION ->
                    showStartDownloadButNoConnection(context) { showDownloadDialog(context, performance) }

                StartDownloadError.MOBILE_DATA_DISABLED -> showStartDownloadButMobileDataDisabled(context) {
                    viewModelScope.launch { downloadHelper.startDownloadIfPermitted(performance, true) }
                }

                else -> Unit
            }
        }
    }

    /**
     * Queues the concert's performances that follow the given one, in list order.
     */
    private fun queuePerformancesAfter(performance: ClassicalPerformance) {
        val performances = _concertLiveData.value?.classicalPerformances.orEmpty()
        val index = performances.indexOfFirst { it.id == performance.id }
        if (index < 0) return
        addItemsToQueue.execute(performances.drop(index + 1), performance.feedName.orEmpty())
    }
}
