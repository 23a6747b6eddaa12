package nl.obleria.npo.domain.model

/**
 * The header above the search results, such as the number found.
 */
data class SearchResultHeader(
    val title: String
) : SearchItem
