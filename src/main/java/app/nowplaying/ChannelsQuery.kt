package app.nowplaying

import app.adapters.ChannelsDataAdapter
import app.graphql.ChannelFields
import app.graphql.queries.CoreChannelsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches the channels with live audio whose slug is channel.
 */
data class ChannelsQuery(
	val channel: String
) : Query<ChannelsQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror CoreChannelsQuery and ChannelSelections.
		fun operationDocument(): String = "query Channels(\$channel: String!) { " +
				"core_channels(has_live_audio: true, slug: \$channel) { data { __typename ...ChannelFields } } } " +
				"fragment ChannelFields on core_channels { id name slug url related_channels { id name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "6c77e69b1b61f4e17691a23104c26ed0c1f3b750cb91c5cc71bfec8dff524529"
	override fun name(): String = "Channels"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
	}

	override fun adapter(): Adapter<Data> = ChannelsDataAdapter.obj()
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(CoreChannelsQuery.INSTANCE.getRootFields() as List<CompiledSelection>).build()

	data class Data(
		val core_channels: Core_channels?
	) : Query.Data

	data class Core_channels(
		val data: List<Item?>?
	)

	/**
	 * One core_channels entry: its __typename and the channel fragment read from the same object.
	 */
	data class Item(
		val __typename: String,
		val channel: ChannelFields
	)
}
