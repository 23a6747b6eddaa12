/*
 * Backs the chart screen. It loads a chart's items in two passes, filters them, inserts hour
 * headers and exposes the results as LiveData. Private MutableStateFlows hold the inputs, and
 * combine pipelines turn them into the visible list. The filtering step also writes
 * loadingAndSearchState, which the header pipeline observes in turn. Subscribing or unsubscribing
 * calls a use case and adds or removes a timer entry set five minutes before the item's broadcast.
 */
package nl.obleria.npo.presentation.chart

import app.analytics.AnalyticsEvent
import analytics.PageContext
import chartitems.DateHeader
import chartitems.Segment
import chartrows.ChartRowFactory
import charts.GetChartItemsUseCase
import charts.GetSubscribedChartItemsUseCase
import charts.IsSubscribedToChartItemUseCase
import charts.SubscribeToChartItemUseCase
import charts.UnsubscribeFromChartItemUseCase
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.time.temporal.ChronoUnit
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.obleria.npo.domain.model.BaseChartItem
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.TimerEntry
import nl.obleria.npo.presentation.sleeptimer.TimerManager

@HiltViewModel
class ChartViewModel @Inject constructor(
    getSubscribedChartItems: GetSubscribedChartItemsUseCase,
    private val getChartItems: GetChartItemsUseCase,
    private val isSubscribedToChartItem: IsSubscribedToChartItemUseCase,
    private val subscribedToChartItem: SubscribeToChartItemUseCase,
    private val unsubscribeFromChartItem: UnsubscribeFromChartItemUseCase,
    private val timerManager: TimerManager,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    /**
     * NO_ITEMS means the full list or a text search came up empty. NO_FILTERED_ITEMS means the
     * subscribed-only filter found nothing. ERROR is set only when the first page of a load is
     * empty.
     */
    enum class LoadingAndSearchState {
        INITIAL_LOADING,
        SEARCHING,
        FOUND_ITEMS,
        NO_ITEMS,
        NO_FILTERED_ITEMS,
        ERROR
    }
    /**
     * Within this class only search writes this, and always to true.
     */
    var searchActive: Boolean = false

    private val loadingAndSearchState = MutableStateFlow(LoadingAndSearchState.INITIAL_LOADING)
    private val loadingAndSearchStateLiveData = loadingAndSearchState.asLiveData()

    private val currentPlayingTrack = MutableStateFlow<PlayedTrack?>(null)

    private val chartItems = MutableStateFlow<List<ChartItem>>(emptyList())
    /**
     * A load counter whose value is ignored. It is fed to visibleChartItems so that each bump
     * makes the combine run again.
     */
    private val chartItemsLoads = MutableStateFlow(0)

    private val searchTerm = MutableStateFlow<String?>(null)
    private val searchTermLiveData = searchTerm.asLiveData()
    /**
     * When true, the list switches to subscribed items only and any search term is ignored.
     */
    private val searching = MutableStateFlow(false)
    private val searchingLiveData = searching.asLiveData()

    /**
     * Sixteen ranges of 200 positions each: 1–200, 201–400, up to 3001–3200.
     */
    val segments = createSegments()
    /**
     * One segment for each started block of 200 items. For example, 450 items gives ceil(2.25) =
     * 3, so segments 1–200, 201–400 and 401–600 are shown. An empty list gives no segments.
     */
    private val segmentsLiveData =
        chartItems
            .map { items -> segments.take(ceil(items.size / 200.0).toInt()) }
            .asLiveData()

    /**
     * Nullable because selectSegment briefly passes through null.
     */
    private val selectedSegment = MutableStateFlow<Segment?>(segments[0])
    private val segmentSelections = MutableStateFlow(0)
    private val selectedSegmentLiveData =
        combine(selectedSegment.asStateFlow(), segmentSelections) { segment, _ -> segment }.asLiveData()

    /**
     * Picks the visible items and, as a side effect, sets loadingAndSearchState. It only runs
     * while something collects it, which here happens through chartItemsWithHeadersLiveData. So no
     * list state is set unless that LiveData is observed.
     */
    private val visibleChartItems =
        combine(
            chartItems,
            searchTerm,
            searching,
            getSubscribedChartItems(),
            chartItemsLoads
        ) { items, term, searchState, subscribed, _ ->
            if (searchState) {
                // Items are matched to subscriptions by trackId. Each item scans the whole
                // subscribed list.
                val filteredItems = items.filter {
                    subscribed.any { chartItem -> chartItem.trackId == it.trackId }
                }
                loadingAndSearchState.value = if (filteredItems.isEmpty()) {
                    LoadingAndSearchState.NO_FILTERED_ITEMS
                } else {
                    LoadingAndSearchState.FOUND_ITEMS
                }
                filteredItems
            } else {
                // A blank or null term shows everything. Otherwise the match is a case-insensitive
                // substring of artist or title. An item with both fields null never matches.
                if (!term.isNullOrBlank()) {
                    val filteredItems = items.filter {
                        it.artist?.contains(term, ignoreCase = true) == true ||
                                it.title?.contains(term, ignoreCase = true) == true
                    }
                    loadingAndSearchState.value = if (filteredItems.isEmpty()) {
                        LoadingAndSearchState.NO_ITEMS
                    } else {
                        LoadingAndSearchState.FOUND_ITEMS
                    }
                    filteredItems
                } else {
                    loadingAndSearchState.value = if (items.isEmpty()) {
                        LoadingAndSearchState.NO_ITEMS
                    } else {
                        LoadingAndSearchState.FOUND_ITEMS
                    }
                    items
                }
            }
        }

    /**
     * loadingAndSearchState is combined only so that a state change rebuilds the list; its value
     * is not used. The header work runs on Dispatchers.Default.
     */
    val chartItemsWithHeadersLiveData =
        combine(
            visibleChartItems,
            getSubscribedChartItems(),
            currentPlayingTrack,
            loadingAndSearchState
        ) { items, subscribedItems, track, _ ->
            addHeadersToList(items, subscribedItems, track)
        }.flowOn(Dispatchers.Default)
            .asLiveData()

    var setReady: Boolean = true

    /**
     * The callback runs inside viewModelScope. It is skipped if the ViewModel is cleared before
     * the check finishes.
     */
    fun checkSubscribed(item: ChartItem, isSubscribed: (Boolean) -> Unit) {
        viewModelScope.launch {
            val subscribed = isSubscribedToChartItem(item)
            isSubscribed(subscribed)
        }
    }

    fun setSearching(isSearching: Boolean) {
        searching.value = isSearching
    }

    fun trackChartPageLoad(chart: String) {
        trackPageLoad(createChartPage(chart))
    }

    fun setCurrentTrack(track: PlayedTrack?) {
        currentPlayingTrack.value = track
    }

    /**
     * This does not turn off the searching flag. While that flag is true, the new term has no
     * effect on the list.
     */
    fun search(term: String) {
        searchActive = true
        searchTerm.value = term
    }

    /**
     * Counting each selection forces an emission when the same segment is picked again, since a StateFlow
     * drops a value equal to its current one.
     */
    fun selectSegment(segment: Segment) {
        // Going through null makes a change visible even for the same segment. Observers may
        // briefly receive null, because StateFlow can merge fast updates.
        selectedSegment.value = null
        selectedSegment.value = segment
        segmentSelections.value += 1
    }

    /**
     * No alert is scheduled for an item without a broadcastTime.
     */
    fun subscribe(item: ChartItem) {
        subscribedToChartItem(item)
        scheduleAlert(item)
    }

    fun trackChartTitleClick() {
        // The chart title comes from the first loaded item. Before any load it falls back to an
        // empty string.
        val title = chartItems.value.firstOrNull()?.chartTitle
        trackClick(createChartPage(title.orEmpty()), AnalyticsEvent.ChartFilterAll(title.orEmpty()))
    }

    fun trackChartDetailClick() {
        val title = chartItems.value.firstOrNull()?.chartTitle
        trackClick(
            createChartPage(title.orEmpty()),
            AnalyticsEvent.ChartNotificationsEnabled(title.orEmpty())
        )
    }

    /**
     * The page context is built from the name argument, not from a chart id.
     */
    fun trackChartAction(category: String?, subCategory: String?, name: String?) {
        trackClick(
            createChartPage(name.orEmpty()),
            AnalyticsEvent.ChartTrack(category.orEmpty(), subCategory.orEmpty(), name.orEmpty())
        )
    }

    fun trackChartView(category: String?, subCategory: String?, name: String?) {
        trackClick(
            createChartPage(name.orEmpty()),
            AnalyticsEvent.NotificationTrack(category.orEmpty(), subCategory.orEmpty(), name.orEmpty())
        )
    }

    fun unsubscribe(item: ChartItem) {
        unsubscribeFromChartItem(item)
        cancelAlert(item)
    }

    /**
     * Each call starts a new coroutine and resets the state to INITIAL_LOADING.
     */
    fun fetchChartItems(chartId: String) {
        viewModelScope.launch {
            loadingAndSearchState.value = LoadingAndSearchState.INITIAL_LOADING

            // Load the first 200 items quickly, then replace them with the full chart
            val container = getChartItems(chartId, limit = 200)

            // An empty first page marks the load as failed and skips the full fetch.
            if (container.data.isEmpty()) {
                loadingAndSearchState.value = LoadingAndSearchState.ERROR
            } else {
                chartItems.value = container.data
                // This bump sits between the partial and full assignments, so the filter runs
                // again for the first page.
                chartItemsLoads.value += 1
                chartItems.value = getChartItems(chartId, limit = null).data
            }
        }
    }

    private fun createChartPage(chartId: String): PageContext.ChartPage {
        return PageContext.ChartPage(chartId)
    }

    private fun createSegments(): List<Segment> {
        return (0..3000 step 200).map { Segment(it + 1, it + 200) }
    }

    /**
     * Walks the items in order and adds a DateHeader wherever the broadcast hour differs from the
     * previous item's. For example, items at 14:05, 14:40 and 15:10 give: header 14:00, item,
     * item, header 15:00, item. Items without a broadcastTime get no header. The item after one of
     * them gets a header even if it shares an hour with an earlier item. The previous item is also
     * passed to ChartRowFactory for each row.
     */
    private suspend fun addHeadersToList(
        chartItems: List<ChartItem>,
        subscribed: List<ChartItem>,
        currentPlayingTrack: PlayedTrack?
    ): List<BaseChartItem> = withContext(Dispatchers.Default) {
        buildList<BaseChartItem> {
            chartItems.forEachIndexed { index, item ->
                val previousItem = chartItems.getOrNull(index - 1)

                val hour = item.broadcastTime?.truncatedTo(ChronoUnit.HOURS)
                val previousHour = previousItem?.broadcastTime?.truncatedTo(ChronoUnit.HOURS)

                // A header marks the start of each new broadcast hour
                if (hour != null && previousHour != hour) {
                    add(DateHeader(hour))
                }

                add(
                    ChartRowFactory.create(
                        item,
                        previousItem,
                        subscribed,
                        currentPlayingTrack,
                    )
                )
            }
        }
    }

    private companion object

    /**
     * The id comes only from trackId, so cancelAlert can rebuild an equal entry. The alert time is
     * broadcast minus five minutes; for example, 20:00 gives 19:55. The entry is both stored and
     * scheduled.
     */
    private fun scheduleAlert(item: ChartItem) {
        val broadcastTime = item.broadcastTime ?: return

        val entry = TimerEntry(
            id = "subscribed_chart_item-${item.trackId}",
            type = TimerEntry.TimerType.CHART_ALERT,
            alertTime = broadcastTime.minusMinutes(5),
            broadcast = true,
        )
        timerManager.addEntry(entry)
        timerManager.scheduleEntry(entry)
    }

    /**
     * Rebuilds the same entry as scheduleAlert, so the fields here must stay identical to the ones
     * used there. An item without a broadcastTime returns early and removes nothing.
     */
    private fun cancelAlert(item: ChartItem) {
        val broadcastTime = item.broadcastTime ?: return

        val entry = TimerEntry(
            id = "subscribed_chart_item-${item.trackId}",
            type = TimerEntry.TimerType.CHART_ALERT,
            alertTime = broadcastTime.minusMinutes(5),
            broadcast = true,
        )
        timerManager.removeEntry(entry)
        timerManager.cancelEntry(entry)
    }

    /**
     * Returns an index into the header-inclusive list, so DateHeaders are counted. It reads the
     * LiveData's last value; if none has been computed yet, the list is treated as empty and the
     * result is null.
     */
    fun indexOfPosition(position: Int): Int? {
        val index = (chartItemsWithHeadersLiveData.value.orEmpty())
            .indexOfFirst { (it as? ChartItem)?.position == position }
        return if (index == -1) null else index
    }

    /**
     * Finds the first live row the same way. It returns null when no row is live or no list has
     * been computed.
     */
    fun indexOfLive(): Int? {
        val index = (chartItemsWithHeadersLiveData.value.orEmpty())
            .indexOfFirst { (it as? ChartItem)?.isLive == true }
        return if (index == -1) null else index
    }

    fun getSearchingLiveData(): LiveData<Boolean> = searchingLiveData

    fun getLoadingAndSearchStateLiveData(): LiveData<LoadingAndSearchState> = loadingAndSearchStateLiveData

    fun getSegmentsLiveData(): LiveData<List<Segment>> = segmentsLiveData

    fun getSearchTermLiveData(): LiveData<String?> = searchTermLiveData

    fun getSelectedSegmentLiveData(): LiveData<Segment?> = selectedSegmentLiveData
}
