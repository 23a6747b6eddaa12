package classical

import app.mapper.PlaylistMapper
import app.nowplaying.PlaylistByIdQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.DataContainer

/**
 * The classical channel's playlist page with this id, with its performances in playing order: a
 * list of at most one playlist. A failed request gives an empty list and the error.
 */
class GetClassicalPlaylistByIdUseCase(
    private val apolloClient: ApolloClient,
    private val playlistMapper: PlaylistMapper
) {
    suspend fun execute(id: String): DataContainer<List<ClassicalPlaylist>> = try {
        val response = apolloClient.query(PlaylistByIdQuery(id)).execute()
        DataContainer(playlistMapper.toPlaylists(response.data?.cms_playlists?.data.orEmpty().filterNotNull()))
    } catch (e: ApolloException) {
        Logger.logException(e, "classical playlist $id failed")
        DataContainer(emptyList(), e)
    }
}
