package podcast

import app.mapper.PodcastFeedMapper
import app.nowplaying.PodcastFeedEpisodesPageQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.SortOption

/**
 * One page (from 1) of a podcast feed's episodes in the sort option's order; a page past the last
 * is empty. A failed request gives an empty page and the error.
 */
class GetPodcastEpisodesUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    private val mapper = PodcastFeedMapper()

    suspend fun execute(feedId: String, sortOption: SortOption, page: Int): DataContainer<List<Episode>> = try {
        val query = PodcastFeedEpisodesPageQuery(feedId, sortOption.orderBy, sortOption.orderDirection, page)
        val episodes = apolloClient.query(query).execute().data?.podcast_episodes
        DataContainer(episodes?.data?.filterNotNull().orEmpty().map { mapper.toEpisode(it.episode, feedId) })
    } catch (e: ApolloException) {
        Logger.logException(e, "episodes page $page of podcast $feedId failed")
        DataContainer(emptyList(), e)
    }
}
