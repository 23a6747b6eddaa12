/*
 * Copies each SearchedQuery's query text into a new SearchedQueryEntity, keeping list order and
 * length.
 */
package app.mapper

import app.search.SearchedQueryEntity
import nl.obleria.npo.domain.model.SearchedQuery

class SearchedQueryEntityMapper {

    fun toSearchedQueryEntities(e: List<SearchedQuery>): List<SearchedQueryEntity> {
        return e.map { it ->
            SearchedQueryEntity(
                query = it.query
            ) }
    }
}
