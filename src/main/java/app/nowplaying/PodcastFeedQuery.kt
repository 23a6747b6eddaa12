package app.nowplaying

import app.adapters.PodcastFeedDataAdapter
import app.graphql.Podcast_fields
import app.graphql.queries.PodcastFeedsByIdsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Fetches podcast feeds by their ids or by the url name (slug) of one feed; a null variable does
 * not filter.
 */
data class PodcastFeedQuery(
	val ids: List<String>?,
	val slug: String?
) : Query<PodcastFeedQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror PodcastFeedsByIdsQuery and the
		// feed fragment selections it spreads.
		fun operationDocument(): String = "query PodcastFeed(\$ids: [String], \$slug: String) { " +
				"podcast_feeds(ids: \$ids, slug: \$slug) { data { __typename ...PodcastFields } } } " +
				"fragment PodcastFields on podcast_feeds { id mid name slug thumb_url image_url description_html author_name " +
				"published_at order_type core_broadcasters { name } links(name: \"site\") { name url } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "0d6c1d191d18525ef4446d7aa75b078810eba11b83c979ff2295d0bb234cb5a8"
	override fun name(): String = "PodcastFeed"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("ids")
		NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, ids)
		writer.name("slug")
		NullableStringAdapter.toJson(writer, customScalarAdapters, slug)
	}

	override fun adapter(): Adapter<Data> = PodcastFeedDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(PodcastFeedsByIdsQuery.INSTANCE.getRootFields().filterIsInstance<CompiledField>()).build()

	data class Data(
		val podcast_feeds: Podcast_feeds?
	) : Query.Data

	data class Podcast_feeds(val data: List<Podcast?>?)

	data class Podcast(val typename: String, val podcast: Podcast_fields)
}
