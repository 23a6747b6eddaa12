/*
 * Fetches one podcast episode by id with a query built by hand that reuses the episodes-page
 * query's data type and adapter, so its answer maps like any episode page. execute sends the
 * query, takes the first episode if there is one, and maps it; an ApolloException is logged and
 * returned beside a null episode.
 */
package podcast

import app.adapters.PodcastEpisodesPageDataAdapter
import app.graphql.queries.PodcastFeedEpisodesQuery
import app.graphql2.ResponseFieldTypes
import app.mapper.PodcastFeedMapper
import app.nowplaying.PodcastFeedEpisodesPageQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Episode

/**
 * The podcast episode with this id, or null when there is none. A failed request gives null and
 * the error.
 */
class GetPodcastEpisodeByIdUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    suspend fun execute(id: String): DataContainer<Episode?> = try {
        // The document asks for limit 1, so at most one episode comes back; null data or a null
        // list gives a null episode.
        val episodes = apolloClient.query(PodcastEpisodeByIdQuery(id)).execute().data?.podcast_episodes
        // The episode is mapped with an empty feed id; an empty list also gives null.
        DataContainer(episodes?.data?.firstOrNull()?.let { PodcastFeedMapper().toEpisode(it.episode, "") })
    } catch (e: ApolloException) {
        Logger.logException(e, "podcast episode $id failed")
        DataContainer(null, e)
    }
}

/**
 * The podcast episode with this id, read as PodcastFeedEpisodesPageQuery reads its episodes.
 */
data class PodcastEpisodeByIdQuery(val id: String) : Query<PodcastFeedEpisodesPageQuery.Data> {
    // SHA-256 of document(), kept in step with it.
    override fun id(): String = "eb688c0802998c0bc1f2bc809473205230f10a3d6645f4e7d4d51a3eb7c802c0"
    override fun name(): String = "PodcastEpisodeById"
    override fun document(): String = "query PodcastEpisodeById(\$id: String!) { podcast_episodes(id: \$id, limit: 1) { total data { __typename ...PodcastEpisodeFields } } } fragment PodcastEpisodeFields on podcast_episodes { id title slug subtitle description url image_url audio_url duration published_at podcast_feeds { name core_broadcasters { name } } }"
    /**
     * Writes the one variable the document declares, $id, as a JSON string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    /**
     * The page query's adapter parses the answer, so the fields the document selects must be the
     * ones that adapter reads.
     */
    override fun adapter(): Adapter<PodcastFeedEpisodesPageQuery.Data> = PodcastEpisodesPageDataAdapter.obj()
    override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
        .selections(PodcastFeedEpisodesQuery.INSTANCE.getRoot()).build()
}
