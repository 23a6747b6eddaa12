package nl.obleria.npo.domain.model

/**
 * A row of the search results: a result or a header.
 */
sealed interface SearchItem
