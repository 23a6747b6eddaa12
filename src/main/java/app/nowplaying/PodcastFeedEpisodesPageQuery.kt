/*
 * Describes the Apollo query for a page of one podcast feed's episodes. serializeVariables()
 * writes feed, order_by, order_direction and page. adapter() parses the reply into Data, and
 * rootField() uses the compiled selections of PodcastFeedEpisodesQuery. The ordering strings are
 * sent as given, with no check here, and the platform argument is fixed in the query text.
 */
package app.nowplaying

import app.adapters.PodcastEpisodesPageDataAdapter
import app.graphql.PodcastEpisodeFields
import app.graphql.queries.PodcastFeedEpisodesQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches one page (from 1) of 20 episodes of a podcast feed in the given order, with the total.
 */
data class PodcastFeedEpisodesPageQuery(
	val feed: String,
	val order_by: String,
	val order_direction: String,
	val page: Int
) : Query<PodcastFeedEpisodesPageQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror PodcastFeedEpisodesQuery and the
		// episode fragment selections it spreads.
		fun operationDocument(): String = "query PodcastFeedEpisodes(\$feed: String!, \$order_by: String!, " +
				"\$order_direction: String!, \$page: Int!) { " +
				"podcast_episodes(feed: \$feed, limit: 20, order_by: \$order_by, order_direction: \$order_direction, " +
				"page: \$page, platform: \"npo-luister\") { total data { __typename ...PodcastEpisodeFields } } } " +
				"fragment PodcastEpisodeFields on podcast_episodes { id title slug subtitle description url image_url audio_url " +
				"duration published_at podcast_feeds { name core_broadcasters { name } } }"

		/**
		 * Episodes per page, as the document asks for.
		 */
		const val PAGE_SIZE = 20
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "a8a9d084b5bcd4f8992706cb60b0edcff1e95457c99f0e9507fe8bc9c5676976"
	override fun name(): String = "PodcastFeedEpisodes"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		// All four variables are declared non-null, so each is written on every call; the three
		// strings go through one loop with the same adapter.
		listOf("feed" to feed, "order_by" to order_by, "order_direction" to order_direction).forEach { (name, value) ->
			writer.name(name)
			StringAdapter.toJson(writer, customScalarAdapters, value)
		}
		writer.name("page")
		IntAdapter.toJson(writer, customScalarAdapters, page)
	}

	override fun adapter(): Adapter<Data> = PodcastEpisodesPageDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(PodcastFeedEpisodesQuery.INSTANCE.getRoot()).build()

	data class Data(
		val podcast_episodes: Podcast_episodes?
	) : Query.Data

	/**
	 * total counts all matching episodes, not just this page. With PAGE_SIZE 20, a total of 45
	 * gives (45 + 19) / 20 = 3 pages, the last holding 5.
	 */
	data class Podcast_episodes(val total: Int, val data: List<Episode?>?)

	/**
	 * Keeps the __typename beside the episode fragment read from the same object. The item itself,
	 * the list and podcast_episodes may each be null.
	 */
	data class Episode(val __typename: String, val episode: PodcastEpisodeFields)
}
