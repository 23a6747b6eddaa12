package nl.obleria.npo.domain.model

/**
 * A query the user searched for, kept as a recent search.
 */
data class SearchedQuery(
    val query: String
)
