package podcast

import app.mapper.PodcastCategoryMapper
import app.nowplaying.PodcastCategoriesQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.PodcastCategory

/**
 * The categories podcasts can be listed by: the subcategories of the category with the given url
 * name. A failed request gives an empty list and the error.
 */
class GetPodcastCategoriesUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    private val mapper = PodcastCategoryMapper()

    suspend operator fun invoke(slug: String?): DataContainer<List<PodcastCategory>> = try {
        DataContainer(mapper.map(apolloClient.query(PodcastCategoriesQuery(slug)).execute().data?.podcast_categories?.data.orEmpty()))
    } catch (e: ApolloException) {
        Logger.logException(e, "podcast categories of $slug failed")
        DataContainer(emptyList(), e)
    }
}
