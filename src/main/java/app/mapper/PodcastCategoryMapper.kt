/*
 * Builds podcast categories only from the first query result; any later results are ignored.
 */
package app.mapper

import app.nowplaying.PodcastCategoriesQuery
import nl.obleria.npo.domain.model.PodcastCategory

class PodcastCategoryMapper {
    fun map(dtos: List<PodcastCategoriesQuery.PodcastCategoriesDto>): List<PodcastCategory> {
        // No results or null categories give an empty list. A null entry still yields a category
        // with null fields.
        val categories = dtos.firstOrNull()?.categories.orEmpty()
        return categories.map { category ->
            PodcastCategory(
                id = category?.id,
                title = category?.name
            )
        }
    }
}
