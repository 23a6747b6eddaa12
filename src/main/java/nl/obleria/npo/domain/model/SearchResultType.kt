package nl.obleria.npo.domain.model

/**
 * A search filter and whether the user selected it.
 */
data class SearchResultType(
    val type: SearchFilterType,
    val selected: Boolean = false
)
