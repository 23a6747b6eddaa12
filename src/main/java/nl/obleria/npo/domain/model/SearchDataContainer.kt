package nl.obleria.npo.domain.model

/**
 * One page of search results with the filters it offers; totalResults counts all pages.
 */
class SearchDataContainer {
    var results: List<SearchResult> = emptyList()
    var filterTypes: List<SearchResultType> = emptyList()
    var totalResults: Int = 0
}
