package app.nowplaying

import app.adapters.PodcastFeedDataAdapter
import app.graphql.queries.PodcastFeedsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches one page (from 1) of podcast feeds of a subcategory (url name) in the given order; a
 * null category does not filter. The data has the shape of PodcastFeedQuery's.
 */
data class PodcastFeedsByCategoryQuery(
	val category: String?,
	val order_by: String,
	val order_direction: String,
	val limit: Int,
	val page: Int
) : Query<PodcastFeedQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror PodcastFeedsQuery and the feed
		// fragment selections it spreads.
		fun operationDocument(): String = "query PodcastFeeds(\$category: String, \$order_by: String!, " +
				"\$order_direction: String!, \$limit: Int!, \$page: Int!) { podcast_feeds(subcategory: \$category, " +
				"limit: \$limit, order_by: \$order_by, order_direction: \$order_direction, page: \$page) { " +
				"data { __typename ...PodcastFields } } } " +
				"fragment PodcastFields on podcast_feeds { id mid name slug thumb_url image_url description_html author_name " +
				"published_at order_type core_broadcasters { name } links(name: \"site\") { name url } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "463ee337c0573b7af480b5f1e43bd83b570d7b2d62797b156f506683deb825ef"
	override fun name(): String = "PodcastFeeds"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("category")
		NullableStringAdapter.toJson(writer, customScalarAdapters, category)
		listOf("order_by" to order_by, "order_direction" to order_direction).forEach { (name, value) ->
			writer.name(name)
			StringAdapter.toJson(writer, customScalarAdapters, value)
		}
		listOf("limit" to limit, "page" to page).forEach { (name, value) ->
			writer.name(name)
			IntAdapter.toJson(writer, customScalarAdapters, value)
		}
	}

	override fun adapter(): Adapter<PodcastFeedQuery.Data> = PodcastFeedDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(PodcastFeedsQuery.INSTANCE.getRootFields().filterIsInstance<CompiledField>()).build()
}
