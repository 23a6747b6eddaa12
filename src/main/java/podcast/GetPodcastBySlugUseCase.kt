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
 * The podcast whose url name is slug, or null when there is none. A failed request gives null and
 * the error.
 */
class GetPodcastBySlugUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    private val mapper = PodcastFeedMapper()

    suspend fun execute(slug: String): DataContainer<Podcast?> = try {
        val feeds = apolloClient.query(PodcastFeedQuery(null, slug)).execute().data?.podcast_feeds
        DataContainer(feeds?.data?.filterNotNull()?.firstOrNull()?.let { mapper.toPodcast(it.podcast) })
    } catch (e: ApolloException) {
        Logger.logException(e, "podcast $slug failed")
        DataContainer(null, e)
    }
}
