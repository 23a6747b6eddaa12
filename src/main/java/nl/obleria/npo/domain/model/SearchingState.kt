package nl.obleria.npo.domain.model

/**
 * Everything the search bar shows; totals is the number of results of the current query.
 */
data class SearchingState(
    val searchQuery: String,
    val searchBarHasFocus: Boolean,
    val isSearching: Boolean,
    val recentSearchQueries: List<String>,
    val totals: Int
)
