package app.nowplaying

import app.adapters.ProgramContentCountDataAdapter
import app.graphql.queries.RadioBroadcastsCountQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Counts a programme's broadcasts and broadcast items with audio on a channel; one of each is
 * enough, so only the totals are read.
 */
data class ProgramContentCountQuery(
	val channel: String,
	val programme: String
) : Query<ProgramContentCountQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; the broadcasts half mirrors RadioBroadcastsCountQuery.
		fun operationDocument(): String = "query ProgramContentCount(\$channel: String!, \$programme: String!) { " +
				"radio_broadcasts(channel: \$channel, limit: 1, page: 1, programme: \$programme, with_audio_assets: true) { total } " +
				"radio_broadcast_items(channel: \$channel, limit: 1, page: 1, programme: \$programme, has_audio_assets: true) { total } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "543ecae414dd43bfd5ea200c060167f91fb722a55e9284c62f6e1743b12ae85b"
	override fun name(): String = "ProgramContentCount"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("programme")
		StringAdapter.toJson(writer, customScalarAdapters, programme)
	}

	override fun adapter(): Adapter<Data> = ProgramContentCountDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioBroadcastsCountQuery.INSTANCE.getSelections()).build()

	data class Data(
		val radio_broadcasts: Count?,
		val radio_broadcast_items: Count?
	) : Query.Data

	data class Count(val total: Int)
}
