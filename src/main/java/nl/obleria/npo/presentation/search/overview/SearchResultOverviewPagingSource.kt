package nl.obleria.npo.presentation.search.overview

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.nowplaying.SearchQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.obleria.npo.domain.model.SearchItem
import nl.obleria.npo.domain.model.SearchResultType
import search.GetSearchResultsUseCase

/**
 * The pages (from 1) of the results of one query with the selected filters. An empty query has no
 * results and asks nothing. Besides the pages it keeps the results loaded so far (items), the
 * filters the results offer (availableFilters) and their total (totals: -1 until the first page
 * answers, 0 for an empty query).
 */
class SearchResultOverviewPagingSource(
    private val query: String,
    private val filters: List<SearchResultType>,
    private val getSearchResults: GetSearchResultsUseCase
) : PagingSource<Int, SearchItem>() {
    val items = MutableLiveData<List<SearchItem>>(emptyList())
    val availableFilters = MutableLiveData<List<SearchResultType>>(emptyList())
    val totals = MutableLiveData(if (query.isEmpty()) 0 else -1)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchItem> {
        if (query.isEmpty()) {
            return LoadResult.Page(emptyList(), null, null)
        }
        val page = params.key ?: 1
        val result = getSearchResults.execute(query, filters.map { it.type }, page)
        result.error?.let { return LoadResult.Error(it) }
        val container = result.data
        // Set before the page is handed on: the list's header reads the total when the page arrives.
        withContext(Dispatchers.Main.immediate) {
            items.value = items.value.orEmpty() + container.results
            availableFilters.value = container.filterTypes
            totals.value = container.totalResults
        }
        val nextPage = if (page * SearchQuery.PAGE_SIZE < container.totalResults) page + 1 else null
        return LoadResult.Page(container.results, if (page > 1) page - 1 else null, nextPage)
    }

    override fun getRefreshKey(state: PagingState<Int, SearchItem>): Int? = null
}
