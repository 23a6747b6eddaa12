/*
 * Drives the search screen. Each search builds a new paging source and stores it in
 * pagingSourceState, and the result pager, filter list, totals and loading reset all switch to
 * whatever source that holds. The selected filters live in filtersFlow and are merged onto the
 * source's available filters. Query, focus flag, recent queries and totals are folded into one
 * SearchingState for the search bar. Popular podcasts are fetched once at creation for the empty
 * screen, and the tracking methods send clicks and page loads with the current query as context.
 */
package nl.obleria.npo.presentation.search.overview

import app.analytics.AnalyticsEvent as ClickEvent
import analytics.PageContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.player.ConnectivityHelper
import preferences.isNotNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.Chapter
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.SearchItem
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.SearchFilterType
import nl.obleria.npo.domain.model.SearchResultType
import nl.obleria.npo.domain.model.SearchedQuery
import nl.obleria.npo.domain.model.SearchingState
import nl.obleria.npo.domain.model.SortOption
import podcast.GetPodcastsForCategoryUseCase
import search.DeleteAllSearchedQueriesUseCase
import search.DeleteSearchQueryUseCase
import search.GetAllSearchQueriesUseCase
import search.GetSearchResultsUseCase
import search.InsertSearchedQueryUseCase
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

/**
 * ViewModel for the search results overview
 */
@HiltViewModel
class SearchResultOverviewViewModel @Inject constructor(
	private val getPodcastsForCategory: GetPodcastsForCategoryUseCase,
    getAllSearchQueries: GetAllSearchQueriesUseCase,
    private val getSearchResults: GetSearchResultsUseCase,
    private val deleteAllSearchedQueries: DeleteAllSearchedQueriesUseCase,
    private val deleteSearchQuery: DeleteSearchQueryUseCase,
    private val insertSearchedQuery: InsertSearchedQueryUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase
) : ViewModel() {

    /**
     * Set to true by search and cleared by the items switch once the new source is in place.
     */
    private val loadingState = MutableLiveData(false)
    private val connectivityState = connectivityHelper.connectivityFlow().asLiveData()
    /**
     * Starts with a blank query and no filters, so every derived LiveData has a source before the
     * first search.
     */
    private val pagingSourceState = MutableLiveData(SearchResultOverviewPagingSource("", emptyList(), getSearchResults))

    /**
     * Each new source gets its own Pager, and its stream is cached in viewModelScope so observers
     * that reattach reuse the loaded pages.
     */
    private val searchResults = pagingSourceState.switchMap { source ->
        Pager(
            config = getPagingConfig(),
            pagingSourceFactory = { source }
        ).liveData.cachedIn(viewModelScope)
    }
    /**
     * Clears the loading flag as a side effect whenever a new source is switched in, then exposes
     * that source's items.
     */
    private val items = pagingSourceState.switchMap { source ->
        getLoadingState().value = false
        source.items
    }
    // Available filters of the current paging source as a flow
    private val availableFilters: Flow<List<SearchResultType>> =
        pagingSourceState.switchMap { it.availableFilters }.asFlow()
    private val filtersFlow = MutableStateFlow<List<SearchResultType>>(emptyList())
    
    /**
     * Copies the selected state onto each available filter by type; a type missing from the
     * selection becomes unselected. Example: available [PODCAST, PROGRAM] with selected
     * [PODCAST(selected=true)] gives PODCAST selected and PROGRAM not.
     */
    private val filters: LiveData<List<SearchResultType>> = availableFilters.combine(filtersFlow) { available, selected ->
        // Map the available filters and correctly set the selected state from selected filters
        available.map { availableFilter ->
            val selectedFilter = selected.find { it.type == availableFilter.type }
            // A matching entry passes on its own selected value, so an entry stored as
            // selected=false still comes out unselected.
            availableFilter.copy(selected = selectedFilter?.selected ?: false)
        }
    }.distinctUntilChanged().asLiveData()
    /**
     * Follows the current source's totals, so it resets whenever a new source is set.
     */
    private val totals = pagingSourceState.switchMap { it.totals }
    private val searchingFlag = MutableLiveData(false)
    private val recentQueries = getAllSearchQueries().asLiveData()
    private val query = MutableLiveData("")
    
    // Popular podcasts - Top 8 for default state
    private val popularPodcasts = MutableLiveData<List<Podcast>>(null)
    private val state = MutableLiveData<DataState>(DataState.INITIAL)

    // For search UI state
    private val searchingState: LiveData<SearchingState> = searchingFlag.switchMap { hasFocus ->
        getRecentQueries().switchMap { recentQueries ->
            getTotals().switchMap { total ->
                getQuery().map { query ->
                    SearchingState(
                        query,
                        hasFocus,
                        getLoadingState().value ?: false,
                        recentQueries.map { it.query },
                        total
                    )
                }
            }
        }
    }
    
    init {
        // Load popular podcasts on init
        loadPopularPodcasts()
    }
    
    private fun setPagingSource(query: String, filters: List<SearchResultType>) {
        pagingSourceState.value = SearchResultOverviewPagingSource(query, filters, getSearchResults)
    }

    /**
     * Pages of 20 items; the next page is requested when the list is within 5 items of the loaded
     * end.
     */
    private fun getPagingConfig() = PagingConfig(pageSize = 20, prefetchDistance = 5)

    /**
     * Maps SearchFilterType to analytics Chapter values
     */
    private fun toChapterValue(type: SearchFilterType?): String = when (type) {
        SearchFilterType.PROGRAM -> Chapter.PROGRAMS.value
        SearchFilterType.PODCAST -> Chapter.PODCASTS.value
        SearchFilterType.PODCAST_EPISODE -> Chapter.PODCAST_EPISODE.value
        SearchFilterType.BROADCAST_ITEM -> Chapter.PROGRAM_BROADCASTS.value
        SearchFilterType.PLAYLIST -> Chapter.PLAYLISTS.value
        SearchFilterType.CONCERT -> Chapter.CONCERTS.value
        else -> ""
    }

    /**
     * Builds enriched PageContext for current search state
     */
    private fun buildCurrentSearchState(): PageContext {
        // A blank or null query is sent as no query at all rather than as empty text.
        val qValue = query.value?.takeIf { it.isNotBlank() }
        // Every tracking call below uses this context, so the query recorded is whatever is stored
        // at the moment of the click.
        return PageContext.Search(
            query = qValue
        )
    }

    fun getTotals(): LiveData<Int> {
        return totals
    }

    fun getRecentQueries(): LiveData<List<SearchedQuery>> {
        return recentQueries
    }
    
    fun saveSearchedQuery(searchedQuery: SearchedQuery) {
        insertSearchedQuery(searchedQuery)
    }

    // Read at each call, so it follows changes as connectivityState does.
    fun isOnline(): Boolean {
        return connectivityHelper.isConnected()
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    /**
     * The order matters: the query is stored before tracking so the page-load context carries the
     * new text, and the loading flag goes up before the source swap that later clears it.
     */
    fun search(query: String, filters: List<SearchResultType>) {
        viewModelScope.launch {
            loadingState.value = true
            updateQuery(query)
            filtersFlow.value = filters
            setPagingSource(query, filters)
            trackSearchPageLoad()
        }
    }

    fun setSearching(searching: Boolean) {
        searchingFlag.value = searching
    }

    fun trackSearchPageLoad() {
        trackPageLoad(buildCurrentSearchState())
    }

    /**
     * Skipping an equal value avoids re-emitting the query and rebuilding searchingState for no
     * change.
     */
    fun updateQuery(query: String) {
        if (query == this.query.value) {
            return
        }

        this.query.value = query
    }

    /**
     * Posted through viewModelScope, so the write happens on its main dispatcher rather than
     * inline with the caller.
     */
    fun setState(state: DataState) {
        viewModelScope.launch {
            this@SearchResultOverviewViewModel.state.value = state
        }
    }

    fun trackClearSearch() {
        trackClick(buildCurrentSearchState(), ClickEvent.SearchPodcasts)
    }

    fun trackFilterSelected(type: SearchFilterType) {
        // A filter type with no chapter mapping is tracked with an empty chapter value.
        trackClick(buildCurrentSearchState(), ClickEvent.SearchFiltering(this.toChapterValue(type)))
    }

    fun trackTitleSelected(title: String) {
        trackClick(buildCurrentSearchState(), ClickEvent.SearchInPodcasts(title))
    }

    fun trackTitleDismissed(title: String) {
        trackClick(buildCurrentSearchState(), ClickEvent.SearchRecentQuery(title))
    }

    fun trackTitleFilterSelected(title: String, type: SearchFilterType?) {
        trackClick(buildCurrentSearchState(), ClickEvent.SearchResult2(title, this.toChapterValue(type)))
    }

    fun clearSearchedQueries() {
        deleteAllSearchedQueries()
    }

    fun deleteSearchedQuery(searchedQuery: SearchedQuery) {
        deleteSearchQuery(searchedQuery)
    }

    /**
     * Installs a fresh empty source, which also resets the results, totals and available filters
     * derived from it.
     */
    fun resetSearch() {
        updateQuery("")
        pagingSourceState.value = SearchResultOverviewPagingSource("", emptyList(), getSearchResults)
    }

    /**
     * Only one filter is active at a time. Toggling an unselected filter searches with just that
     * filter, and toggling the selected one searches with no filters. The current query is kept,
     * with null read as blank.
     */
    fun toggleFilter(type: SearchResultType) {
        val filter = type.copy(selected = !type.selected)
        search(query.value ?: "", if (filter.selected) listOf(filter) else emptyList())
    }

    fun getConnectivityState(): LiveData<ConnectivityState> {
        return connectivityState
    }

    fun getFilters(): LiveData<List<SearchResultType>> {
        return filters
    }

    fun getPopularPodcasts(): MutableLiveData<List<Podcast>> {
        return popularPodcasts
    }

    /**
     * Load popular podcasts (top 8) for default state
     */
    fun loadPopularPodcasts() {
        // Fetches the 8 most popular podcasts across all categories.
        viewModelScope.launch {
            // Popular sort without a category
            val sortOption = SortOption.Popular
            val result = getPodcastsForCategory(
                category = null,
                orderBy = sortOption.orderBy,
                orderDirection = sortOption.orderDirection,
                limit = 8
            )
            // The data is published before the state, even when the call reported an error.
            getPopularPodcasts().value = result.data
            
            // Update state
            getState().value = when {
                result.error.isNotNull() -> DataState.ERROR
                result.data.isEmpty() -> DataState.EMPTY
                else -> DataState.SUCCESS
            }
        }
    }

    fun getQuery(): MutableLiveData<String> {
        return query
    }

    fun getSearchResults(): LiveData<PagingData<SearchItem>> {
        return searchResults
    }

    fun getSearchingState(): LiveData<SearchingState> {
        return searchingState
    }

    fun getState(): MutableLiveData<DataState> {
        return state
    }
}
