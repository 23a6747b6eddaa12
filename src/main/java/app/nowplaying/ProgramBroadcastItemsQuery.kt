/*
 * Apollo query for one page of a programme's broadcast items on a channel. operationDocument
 * builds the text sent to the server, and id and name identify it. serializeVariables writes the
 * five constructor values under the document's variable names. ProgramBroadcastItemsDataAdapter
 * reads the response into Data, where each item carries an EpisodeDto. rootField gives Apollo's
 * cache a selection set taken from RadioBroadcastItemsQuery, so both sides must name the same
 * fields.
 */
package app.nowplaying

import app.adapters.ProgramBroadcastItemsDataAdapter
import app.graphql.EpisodeDto
import app.graphql.queries.RadioBroadcastItemsQuery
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
 * One page (from 1, 20 a page) of a programme's broadcast items with audio on a channel, in the
 * given order.
 */
data class ProgramBroadcastItemsQuery(
	val channel: String,
	val programme: String,
	val page: Int,
	val orderBy: String,
	val orderDirection: String
) : Query<ProgramBroadcastItemsQuery.Data> {
	/**
	 * limit is fixed at 20 in the text, so page 3 asks for items 41 to 60, and only items with
	 * audio assets are requested.
	 */
	companion object QueryText {
		// GraphQL document sent for this query; the item fragment is the one HomeQuery spreads.
		fun operationDocument(): String = "query ProgramBroadcastItems(\$channel: String!, \$programme: String!, \$page: Int!, " +
				"\$order_by: String!, \$order_direction: String!) { " +
				"radio_broadcast_items(channel: \$channel, programme: \$programme, has_audio_assets: true, limit: 20, page: \$page, " +
				"order_by: \$order_by, order_direction: \$order_direction) { data { __typename ...RadioBroadcastItemFields } } } " +
				"fragment RadioBroadcastItemFields on radio_broadcast_items { id title subtitle image_url published_at " +
				"radio_programmes { id name } core_broadcasters { name } body { __typename " +
				"... on radio_broadcast_item_body_assets { assets { __typename ... on radio_broadcast_item_body_audio_asset " +
				"{ asset { title duration start_time end_time url } } } } ... on radio_broadcast_item_body_text { text } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "58d85ac8c43e2c2c7f00e9e04572793c7c3e22affed16f6d0c3546f106e73e91"
	/**
	 * Must match the operation name that follows "query" in the document.
	 */
	override fun name(): String = "ProgramBroadcastItems"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("programme")
		StringAdapter.toJson(writer, customScalarAdapters, programme)
		writer.name("page")
		IntAdapter.toJson(writer, customScalarAdapters, page)
		// The properties orderBy and orderDirection go out under the document's snake_case names.
		// If a key differed from its $-variable, the server would get no value for that required
		// variable.
		writer.name("order_by")
		StringAdapter.toJson(writer, customScalarAdapters, orderBy)
		writer.name("order_direction")
		StringAdapter.toJson(writer, customScalarAdapters, orderDirection)
	}

	override fun adapter(): Adapter<Data> = ProgramBroadcastItemsDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioBroadcastItemsQuery.INSTANCE.getSelections()).build()

	/**
	 * Root of the parsed response; radio_broadcast_items mirrors the document's only top-level
	 * field.
	 */
	data class Data(
		val radio_broadcast_items: Radio_broadcast_items?
	) : Query.Data

	/**
	 * Both the list and each of its entries may be null.
	 */
	data class Radio_broadcast_items(val data: List<BroadcastItem?>?)

	/**
	 * __typename is kept from the response beside the fragment's fields, which the adapter parses
	 * into episodeDto.
	 */
	data class BroadcastItem(val __typename: String, val episodeDto: EpisodeDto)
}
