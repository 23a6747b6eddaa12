package podcast

import app.mapper.PodcastFeedMapper
import app.nowplaying.PodcastFeedsByCategoryQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Podcast

/**
 * One page (from 1) of the podcasts of a category (url name; null for all) in the given order. A
 * failed request gives an empty list and the error.
 */
class GetPodcastsForCategoryUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    private val mapper = PodcastFeedMapper()

    suspend operator fun invoke(
        category: String?,
        orderBy: String,
        orderDirection: String,
        limit: Int,
        page: Int = 1,
    ): DataContainer<List<Podcast>> = try {
        val query = PodcastFeedsByCategoryQuery(category, orderBy, orderDirection, limit, page)
        val feeds = apolloClient.query(query).execute().data?.podcast_feeds
        DataContainer(feeds?.data?.filterNotNull().orEmpty().map { mapper.toPodcast(it.podcast) })
    } catch (e: ApolloException) {
        Logger.logException(e, "podcasts of category $category failed")
        DataContainer(emptyList(), e)
    }
}
