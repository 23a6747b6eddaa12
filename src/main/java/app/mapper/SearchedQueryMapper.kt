/*
 * Copies each SearchedQueryEntity's query into a new SearchedQuery, preserving order and length.
 */
package app.mapper

import app.search.SearchedQueryEntity
import nl.obleria.npo.domain.model.SearchedQuery

class SearchedQueryMapper {

    fun toSearchedQueries(e: List<SearchedQueryEntity>): List<SearchedQuery> {
        return e.map { it ->
            SearchedQuery(
            query = it.query
        ) }
    }
}
