package podcast

import app.adapters.PodcastFeedDataAdapter
import app.graphql.queries.PodcastFeedsByIdsQuery
import app.graphql2.ResponseFieldTypes
import app.mapper.PodcastFeedMapper
import app.nowplaying.PodcastFeedQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Podcast

/**
 * Up to limit podcasts of a category (all when null) in the given order. A failed request gives an
 * empty list and the error.
 */
class GetPodcastsForCategoryUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    suspend operator fun invoke(category: String?, orderBy: String, orderDirection: String, limit: Int): DataContainer<List<Podcast>> = try {
        val feeds = apolloClient.query(PodcastsForCategoryQuery(category, orderBy, orderDirection, limit)).execute().data?.podcast_feeds
        DataContainer(feeds?.data?.filterNotNull().orEmpty().map { PodcastFeedMapper().toPodcast(it.podcast) })
    } catch (e: ApolloException) {
        Logger.logException(e, "podcasts of $category failed")
        DataContainer(emptyList(), e)
    }
}

/**
 * Podcast feeds of a subcategory (all when null), ordered and limited; read as PodcastFeedQuery reads
 * its feeds.
 */
data class PodcastsForCategoryQuery(
    val subcategory: String?,
    val order_by: String,
    val order_direction: String,
    val limit: Int
) : Query<PodcastFeedQuery.Data> {
    // SHA-256 of document(), kept in step with it.
    override fun id(): String = "e59ba530e584c84996eb276b57ac07b22109509591465844da8895f27705dc09"
    override fun name(): String = "PodcastsForCategory"
    override fun document(): String = "query PodcastsForCategory(\$subcategory: String, \$order_by: String!, \$order_direction: String!, \$limit: Int!) { podcast_feeds(subcategory: \$subcategory, order_by: \$order_by, order_direction: \$order_direction, limit: \$limit) { data { __typename ...PodcastFields } } } fragment PodcastFields on podcast_feeds { id mid name slug thumb_url image_url description_html author_name published_at order_type core_broadcasters { name } links(name: \"site\") { name url } }"
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("subcategory")
        NullableStringAdapter.toJson(writer, customScalarAdapters, subcategory)
        writer.name("order_by")
        StringAdapter.toJson(writer, customScalarAdapters, order_by)
        writer.name("order_direction")
        StringAdapter.toJson(writer, customScalarAdapters, order_direction)
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, limit)
    }

    override fun adapter(): Adapter<PodcastFeedQuery.Data> = PodcastFeedDataAdapter.obj()
    override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
        .selections(PodcastFeedsByIdsQuery.INSTANCE.getRootFields().filterIsInstance<CompiledField>()).build()
}
