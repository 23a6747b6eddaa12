/*
 * Describes a paged broadcast-items request for Apollo. The companion holds the GraphQL text, and
 * id and name identify the operation. serializeVariables sends the six constructor values under
 * the document's variable names. adapter and rootField parse the answer with the same Data type
 * and adapter as ProgramBroadcastItemsQuery, so both queries yield results of one shape.
 */
package app.nowplaying

import app.adapters.ProgramBroadcastItemsDataAdapter
import app.graphql.queries.RadioBroadcastItemsPageQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * One page (from 1) of limit broadcast items with audio on a channel, newest first, of one
 * programme (id or url name), of one day (an ISO date) and with one id where they are given; the
 * items carry their audio url.
 */
data class BroadcastItemsPageQuery(
	val channel: String,
	val programme: String?,
	val date: String?,
	val page: Int,
	val limit: Int,
	val id: String? = null
) : Query<ProgramBroadcastItemsQuery.Data> {
	/**
	 * has_audio_assets, the published_at order and the descending direction are written into the
	 * text, so callers cannot change them. The date value is passed to the date_range argument.
	 */
	companion object QueryText {
		// GraphQL document sent for this query.
		fun operationDocument(): String = "query BroadcastItemsPage(\$channel: String!, \$programme: String, \$date: String, " +
				"\$page: Int!, \$limit: Int!, \$id: String) { " +
				"radio_broadcast_items(id: \$id, channel: \$channel, programme: \$programme, date_range: \$date, has_audio_assets: true, " +
				"limit: \$limit, page: \$page, order_by: \"published_at\", order_direction: \"desc\") " +
				"{ data { __typename ...RadioBroadcastItemFields } } } " +
				"fragment RadioBroadcastItemFields on radio_broadcast_items { id title subtitle image_url published_at " +
				"radio_programmes { id name } core_broadcasters { name } body { __typename " +
				"... on radio_broadcast_item_body_assets { assets { __typename ... on radio_broadcast_item_body_audio_asset " +
				"{ asset { title duration start_time end_time url } } } } ... on radio_broadcast_item_body_text { text } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "7b86336020e92d1f46fa5d9f9f7a63a51fb5baf834c6203110f981b60d7e1ee6"
	override fun name(): String = "BroadcastItemsPage"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * Each name must equal a variable in the document. programme, date and id are written even
	 * when null, as explicit JSON nulls.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("programme")
		NullableStringAdapter.toJson(writer, customScalarAdapters, programme)
		writer.name("date")
		NullableStringAdapter.toJson(writer, customScalarAdapters, date)
		writer.name("page")
		// page and limit are always sent as plain Int values, matching Int! in the document.
		IntAdapter.toJson(writer, customScalarAdapters, page)
		writer.name("limit")
		IntAdapter.toJson(writer, customScalarAdapters, limit)
		writer.name("id")
		NullableStringAdapter.toJson(writer, customScalarAdapters, id)
	}

	override fun adapter(): Adapter<ProgramBroadcastItemsQuery.Data> = ProgramBroadcastItemsDataAdapter.obj()
	/**
	 * The selections come from RadioBroadcastItemsPageQuery and are cast to CompiledSelection. The
	 * cast is unchecked, hence the suppression.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioBroadcastItemsPageQuery.INSTANCE.getRootFields() as List<CompiledSelection>).build()
}
