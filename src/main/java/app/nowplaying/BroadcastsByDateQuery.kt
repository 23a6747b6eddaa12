/*
 * Requests one channel's broadcasts for a date, sending both values as required strings. The
 * answer is read with the data type and adapter of ProgramBroadcastsQuery.
 */
package app.nowplaying

import app.adapters.ProgramBroadcastsDataAdapter
import app.graphql.queries.RadioBroadcastsByDateQuery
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
 * The broadcasts of a channel on one day (an ISO date), in time order, with the fields of
 * ProgramBroadcastsQuery.
 */
data class BroadcastsByDateQuery(
	val channel: String,
	val date: String
) : Query<ProgramBroadcastsQuery.Data> {
	/**
	 * The field selection is spliced in from ProgramBroadcastsQuery.BROADCAST_FIELDS, so editing
	 * that constant changes this document too. Because the limit of 100 is fixed, a day with more
	 * broadcasts returns only the first 100 by start time.
	 */
	companion object QueryText {
		// GraphQL document sent for this query.
		fun operationDocument(): String = "query BroadcastsByDate(\$channel: String!, \$date: String!) { " +
				"radio_broadcasts(channel: \$channel, date_range: \$date, limit: 100, order_by: \"from\", " +
				"order_direction: \"asc\") { data { ${ProgramBroadcastsQuery.BROADCAST_FIELDS} } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "8a2497fcf78e3baa02add0d9039591f54fd5c27b363fd629720c5ecbaaa402fe"
	override fun name(): String = "BroadcastsByDate"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * Both variables are non-null here, matching String! in the document.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("date")
		StringAdapter.toJson(writer, customScalarAdapters, date)
	}

	override fun adapter(): Adapter<ProgramBroadcastsQuery.Data> = ProgramBroadcastsDataAdapter.obj()
	/**
	 * The selections taken from RadioBroadcastsByDateQuery are cast without a runtime check, hence
	 * the suppression.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioBroadcastsByDateQuery.INSTANCE.getSelections() as List<CompiledSelection>).build()
}
