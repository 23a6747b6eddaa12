/*
 * Drives a screen that pages broadcast items, filtered by an optional date and program. The date
 * and program selections are held in two state flows. The init block combines them, and on every
 * change it reloads the program filter list for the date, stores the new slug and date string in
 * currentFilter, and then posts to pagingSourceLiveData. That post makes switchMap build a fresh
 * Pager whose source factory reads currentFilter, so each load and refresh uses the latest
 * selection. The class also exposes connectivity, a label for the chosen date, and click and
 * page-load tracking.
 */
package nl.obleria.npo.presentation.program.broadcastitem.overview

import app.time.DateFormats
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase
import usecase.BroadcastItemsGateway
import usecase.GetProgramFilterForBroadcastItemsUseCase
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.analytics.AnalyticsEvent
import analytics.PageContext
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.obleria.npo.domain.model.ConnectivityState
import app.player.ConnectivityHelper
import app.res.Strings
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.BroadcastItemProgramFilter
import nl.obleria.npo.domain.model.Episode

/**
 * Dependencies come through Hilt, and the injected context is the application context, used here
 * for string resources.
 */
@HiltViewModel
class BroadcastItemsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getBroadcastItems: BroadcastItemsGateway,
    private val getProgramFilterForBroadcastItems: GetProgramFilterForBroadcastItemsUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) :
    ViewModel() {

    /**
     * Maps each connectivity state to true only for CONNECTED. As LiveData, it collects the flow
     * only while it is observed.
     */
    private val connectivityLiveData = connectivityHelper.observeConnectivity().map { it == ConnectivityState.CONNECTED }.asLiveData()
    /**
     * Read once at construction, so isConnectedNow reports this snapshot and does not follow later
     * changes.
     */
    private val isConnected = connectivityHelper.isConnected()

    /**
     * Selected at start, and always placed first in programFilters by loadProgramFilters.
     */
    private val defaultProgramFilter =
        BroadcastItemProgramFilter(
            context.getString(Strings.defaultProgramFilter),
            null,
            -1
        )
    private val programFilters = MutableLiveData<List<BroadcastItemProgramFilter>>()
    /**
     * Because this is a StateFlow, emitting a value equal to the current one does not re-trigger
     * the combine in init, so it causes no reload.
     */
    private val programFilterFlow = MutableStateFlow<BroadcastItemProgramFilter?>(defaultProgramFilter)
    /**
     * Null means no date filter, and it is also the starting value.
     */
    private val dateFlow = MutableStateFlow<ZonedDateTime?>(null)
    /**
     * Recomputed on each date emission. Today and yesterday are matched by comparing strings
     * formatted with DateFormats.dateFormatter in DateFormats.zoneId(), not by comparing instants.
     * Any other date uses the dd MMMM pattern in the default locale.
     */
    private val dateLabelLiveData = dateFlow.map { dateSelection ->
        if (dateSelection == null) {
            context.getString(Strings.noDateFilter)
        } else {
            val currentTime = ZonedDateTime.now(DateFormats.zoneId())
            val currentDate = currentTime.formatDateTime()
            val yesterday = currentTime.minusDays(1).formatDateTime()

            val dateSelectionFormatted = dateSelection.formatDateTime()
            when {
                currentDate == dateSelectionFormatted -> context.getString(
                    Strings.today
                )

                yesterday == dateSelectionFormatted -> context.getString(
                    Strings.yesterday
                )

                else -> DateTimeFormatter.ofPattern("dd MMMM").format(dateSelection)
            }
        }
    }.asLiveData()

    /**
     * The value only serves as a trigger, since switchMap ignores it. The initial value lets a
     * Pager with no filters be created as soon as the items are observed.
     */
    private val pagingSourceLiveData = MutableLiveData(BroadcastItemsPagingSource(getBroadcastItems, null, null))

    /**
     * first holds the program slug and second the date string, which is the reverse of the Pair
     * built in filters.
     */
    private var currentFilter: Pair<String?, String?> = Pair(null, null)

    /**
     * Every post gets its own Pager, which builds a new paging source for the current filters on
     * each refresh, and cachedIn keeps its loaded pages in
     * viewModelScope.
     */
    private val broadcastItems = pagingSourceLiveData.switchMap { _ ->
        Pager(
            config = this.createPagingConfig(),
            pagingSourceFactory = { BroadcastItemsPagingSource(getBroadcastItems, currentFilter.first, currentFilter.second) }
        ).liveData.cachedIn(viewModelScope)
    }

    /**
     * Emits as soon as it is collected, because each flow starts with a value, and again on every
     * later change of either flow.
     */
    private val filters by lazy {
        combine(programFilterFlow, dateFlow) { program, date -> Pair(date, program) }
    }

    init {
        viewModelScope.launch {
            // The reload body does not suspend, so collectLatest cancellation never cuts a reload
            // short. The first emission triggers the initial reload.
            filters.collectLatest {
                val date = it.first?.formatDateTime()
                val program = it.second
                reloadBroadcastItems(date, program?.slug)
            }
        }
    }

    private val pageContext: PageContext by lazy { PageContext.BroadcastItems }

    private fun ZonedDateTime.formatDateTime(): String {
        return this.format(DateFormats.dateFormatter())
    }

    /**
     * Loads pages of 20 items and requests the next page when the view comes within 5 items of the
     * loaded edge.
     */
    private fun createPagingConfig() = PagingConfig(
        pageSize = 20,
        prefetchDistance = 5
    )

    /**
     * Loads the program filters available for the selected date, preceded by the default filter
     */
    private fun loadProgramFilters() {
        viewModelScope.launch {
            // Reads the flow at launch time instead of taking a date from the caller; both callers
            // derive their date from this same flow.
            val date = dateFlow.value?.formatDateTime()
            val locallyAvailableFilters = getProgramFilterForBroadcastItems.execute(date)
            // Replaces the whole list, so the default filter stays at index 0 whatever the use
            // case returns.
            programFilters.value = listOf(defaultProgramFilter) + locallyAvailableFilters
        }
    }

    /**
     * Reloads the program filters and the broadcast items for the given date and program filter
     */
    private fun reloadBroadcastItems(date: String?, programFilter: String?) {
        loadProgramFilters()
        // Must be set before the post below, because the Pager's source factory reads
        // currentFilter when it builds a source.
        currentFilter = Pair(programFilter, date)
        // postValue works from any thread. Several posts before the main thread runs keep only the
        // last one, which still yields a single new Pager.
        pagingSourceLiveData.postValue(BroadcastItemsPagingSource(getBroadcastItems, programFilter, date))
    }

    /**
     * Whether there was an internet connection when this view model was created
     */
    fun isConnectedNow(): Boolean {
        return isConnected
    }

    /**
     * Reload all items based on the currently applied filters
     */
    fun reloadWithCurrentFilters() {
        // Lets the UI force a reload with unchanged filters, which the StateFlows alone would not
        // do because equal values are not re-emitted.
        val date = dateFlow.value?.formatDateTime()
        val program = programFilterFlow.value
        reloadBroadcastItems(date, program?.slug)
    }

    /**
     * Broadcast items has loaded
     */
    fun trackPageLoaded() {
        trackPageLoad.track(pageContext)
    }

    /**
     * User has clicked an item on the broadcast items page
     */
    fun onEpisodeClick(item: Episode) {
        trackClick.track(
            pageContext,
            AnalyticsEvent.BroadcastItemCardPause(item.title, item.parentName.orEmpty())
        )
    }

    /**
     * User has clicked the more-button on a episode item card
     */
    fun onEpisodeMoreClick(item: Episode) {
        trackClick.track(
            pageContext,
            AnalyticsEvent.BroadcastItemCardPlay(item.title, item.parentName.orEmpty())
        )
    }

    /**
     * User pressed Clear all Filters button
     */
    fun onFilterClick() {
        trackClick.track(pageContext, AnalyticsEvent.BroadcastItemsClearFilter)
    }

    /**
     * User has tapped on date filter button
     */
    fun onDateFilterClick() {
        trackClick.track(pageContext, AnalyticsEvent.BroadcastItemsDateFilter(getDateLabel()))
    }

    /**
     * User has tapped on program filter button
     */
    fun onProgramFilterClick() {
        // Prefers the slug, then the name, then an empty string when no filter is set.
        val programName = programFilterFlow.value?.slug ?: programFilterFlow.value?.name.orEmpty()
        trackClick.track(pageContext, AnalyticsEvent.BroadcastItemsProgramFilter(programName))
    }

    /**
     * Update local value with new date selection
     */
    fun updateSelectedDateFilter(seconds: Long?) {
        // The value goes to Instant.ofEpochMilli, so it is read as milliseconds since the epoch.
        // Null clears the date filter.
        val dateTime = seconds?.let {
            Instant.ofEpochMilli(seconds)
                .atZone(DateFormats.zoneId())
        }
        viewModelScope.launch {
            dateFlow.emit(dateTime)
        }
    }

    /**
     * Update local value with new program selection
     */
    fun updateSelectedProgramFilter(program: BroadcastItemProgramFilter) {
        viewModelScope.launch {
            programFilterFlow.emit(program)
        }
    }

    /**
     * Paged broadcast items for the current filters
     */
    fun getBroadcastItems() = broadcastItems

    fun getConnectivity(): LiveData<Boolean> {
        return connectivityLiveData
    }

    fun getContext(): Context {
        return context
    }

    fun getDateLabelLiveData(): LiveData<String> {
        return dateLabelLiveData
    }

    /**
     * Callers get the mutable holder, so anything they set here replaces the list built by
     * loadProgramFilters until the next reload.
     */
    fun getProgramFilters(): MutableLiveData<List<BroadcastItemProgramFilter>> {
        return programFilters
    }

    /**
     * Emitting into the returned flow directly has the same effect as updateSelectedProgramFilter,
     * including a reload.
     */
    fun getProgramFilterFlow(): MutableStateFlow<BroadcastItemProgramFilter?> {
        return programFilterFlow
    }

    /**
     * Emitting here directly also reloads both the program filters and the items, like
     * updateSelectedDateFilter.
     */
    fun getDateFlow(): MutableStateFlow<ZonedDateTime?> {
        return dateFlow
    }

    /**
     * Label of the selected date: today, yesterday or the formatted date
     */
    private fun getDateLabel(): String {
        // Stays null when no date is selected, and the return maps that to the no-date string.
        var dateSelection: String? = null
        val currentTime = dateFlow.value
        if (currentTime != null) {
            val today = ZonedDateTime.now(DateFormats.zoneId())
            val currentDate = today.formatDateTime()
            val currentDateFormatted = currentTime.formatDateTime()
            val yesterday = today.minusDays(1).formatDateTime()
            val yesterdayFormatted = currentTime.formatDateTime()
            // Unlike dateLabelLiveData, dates older than yesterday are rendered with
            // DateFormats.dateFormatter rather than the dd MMMM pattern.
            dateSelection = when {
                currentDate == currentDateFormatted -> context.getString(
                    Strings.today
                )

                yesterday == yesterdayFormatted -> context.getString(
                    Strings.yesterday
                )

                else -> currentTime.format(DateFormats.dateFormatter())
            }
        }
        return dateSelection ?: context.getString(Strings.noDateFilter)
    }
}
