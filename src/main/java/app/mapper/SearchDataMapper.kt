/*
 * Turns a search response into a SearchDataContainer holding the results, the filter types offered
 * and the total count. Result types and filter names go through one name-to-type mapping; results
 * keep UNKNOWN types, while filter types drop them.
 */
package app.mapper

import com.apollographql.apollo3.api.ApolloResponse
import app.nowplaying.SearchQuery
import nl.obleria.npo.domain.model.SearchDataContainer
import nl.obleria.npo.domain.model.SearchFilterType
import nl.obleria.npo.domain.model.SearchResult
import nl.obleria.npo.domain.model.SearchResultType

object SearchDataMapper {

    /**
     * Maps a search type name from the API to a SearchResultType; unknown names map to UNKNOWN.
     */

    private fun toSearchResultType(s: String?) : SearchResultType {
        return when (s) {
            "Fragment"          ->  SearchResultType(SearchFilterType.BROADCAST_ITEM)
            "Programma"         ->  SearchResultType(SearchFilterType.PROGRAM)
            "Speellijst"        ->  SearchResultType(SearchFilterType.PLAYLIST)
            "Podcast"           ->  SearchResultType(SearchFilterType.PODCAST)
            "Podcastaflevering" ->  SearchResultType(SearchFilterType.PODCAST_EPISODE)
            "Concert"           ->  SearchResultType(SearchFilterType.CONCERT)

            else                ->   SearchResultType(SearchFilterType.UNKNOWN)
        }
    }

    /**
     * Each call creates and returns a new container, so nothing is shared between responses.
     */
    fun toSearchDataContainer(e: ApolloResponse<SearchQuery.Data>): SearchDataContainer {

        val searchDataContainer = SearchDataContainer()
        // Null result entries are dropped, and a missing data, search or results value gives an
        // empty list rather than failing.
        val searchResults: List<SearchResult> =
            (e.data?.search?.results?.filterNotNull() ?: emptyList()).map { items ->
                SearchResult(
                    id = items.id,
                    type = toSearchResultType(items.type),
                    title = items.title,
                    subtitle = items.subtitle,
                    imageUrl = items.imageUrl,
                    date = items.date,
                    duration = items.duration,
                    channel = items.channel,
                    url = items.url )
            }

        val localList = e.data?.search?.filters?.filterNotNull() ?: emptyList()

        searchDataContainer.apply {
            results = searchResults
            // Filters map by name and unrecognised ones are removed, so the names Podcast and
            // Other give just one PODCAST filter type.
            filterTypes = localList.map { toSearchResultType(it.name) }.filter { it.type != SearchFilterType.UNKNOWN }
            // A missing total counts as zero, even when results are present.
            totalResults = e.data?.search?.total ?: 0
        }

        return searchDataContainer
    }
}
