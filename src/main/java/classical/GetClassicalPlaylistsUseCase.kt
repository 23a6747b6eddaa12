package classical

import app.mapper.PlaylistSummaryMapper
import app.nowplaying.PlaylistsQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.DataContainer

/**
 * One page (from 1) of at most limit playlists of the classical channel, only the featured ones
 * unless featuredOnly is false, without their performances. A failed request gives an empty list
 * and the error.
 */
class GetClassicalPlaylistsUseCase(
    private val apolloClient: ApolloClient,
    private val playlistSummaryMapper: PlaylistSummaryMapper
) {
    suspend operator fun invoke(limit: Int, page: Int, featuredOnly: Boolean = true): DataContainer<List<ClassicalPlaylist>> = try {
        val query = PlaylistsQuery(
            featured = Optional.presentIfNotNull(FEATURED.takeIf { featuredOnly }),
            limit = Optional.present(limit),
            page = Optional.present(page)
        )
        val response = apolloClient.query(query).execute()
        DataContainer(playlistSummaryMapper.toPlaylistSummaries(response.data?.cms_playlists?.data.orEmpty().filterNotNull()))
    } catch (e: ApolloException) {
        Logger.logException(e, "classical playlists page $page failed")
        DataContainer(emptyList(), e)
    }

    private companion object {
        /**
         * The API's featured flag: 1 asks for the featured playlists only.
         */
        const val FEATURED = 1
    }
}
