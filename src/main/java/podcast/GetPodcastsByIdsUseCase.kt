package podcast

import app.mapper.PodcastFeedMapper
import app.nowplaying.PodcastFeedQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Podcast

/**
 * The podcasts with the given ids, in the server's order; an unknown id is left out. A failed
 * request gives an empty list and the error.
 */
class GetPodcastsByIdsUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    private val mapper = PodcastFeedMapper()

    suspend fun execute(ids: List<String>): DataContainer<List<Podcast>> = try {
        val feeds = apolloClient.query(PodcastFeedQuery(ids, null)).execute().data?.podcast_feeds
        DataContainer(feeds?.data?.filterNotNull().orEmpty().map { mapper.toPodcast(it.podcast) })
    } catch (e: ApolloException) {
        Logger.logException(e, "podcasts $ids failed")
        DataContainer(emptyList(), e)
    }
}
