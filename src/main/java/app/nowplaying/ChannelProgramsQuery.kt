/*
 * Asks for one channel's programmes, with the caller choosing the sort field and direction. The
 * answer is read with ProgramsByIdsQuery's data type and adapter, so it has the same shape as a
 * lookup by ids.
 */
package app.nowplaying

import app.adapters.ProgramsByIdsDataAdapter
import app.graphql.queries.RadioProgrammesQuery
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
 * The programmes of a channel in the given order, with the details of ProgramsByIdsQuery.
 */
data class ChannelProgramsQuery(
	val channel: String,
	val orderBy: String,
	val orderDirection: String
) : Query<ProgramsByIdsQuery.Data> {
	/**
	 * At most 200 programmes come back, because the limit is written into the text. Photos are
	 * requested at 600 by 600.
	 */
	companion object QueryText {
		// GraphQL document sent for this query.
		fun operationDocument(): String = "query Programs(\$channel: String!, \$order_by: String!, \$order_direction: String!) { " +
				"radio_programmes(channel: \$channel, limit: 200, order_by: \$order_by, order_direction: \$order_direction) " +
				"{ data { __typename ...ProgrammeDetails } } } " +
				"fragment ProgrammeDetails on radio_programmes { id mid slug name description url " +
				"radio_photo_assets { url(height: 600, width: 600) } core_broadcasters { name } radio_presenters { name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "4ac62ae07bb4a2466d8e2ede4512ba9e536b20af14489cd66351087b2fe1ef49"
	/**
	 * The operation name Programs must match the name in operationDocument, not the class name.
	 */
	override fun name(): String = "Programs"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		// The variables go out under their snake_case document names, orderBy as order_by and
		// orderDirection as order_direction. Both are passed to the server exactly as the caller
		// gives them.
		writer.name("order_by")
		StringAdapter.toJson(writer, customScalarAdapters, orderBy)
		writer.name("order_direction")
		StringAdapter.toJson(writer, customScalarAdapters, orderDirection)
	}

	override fun adapter(): Adapter<ProgramsByIdsQuery.Data> = ProgramsByIdsDataAdapter.obj()
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioProgrammesQuery.INSTANCE.getRootFields() as List<CompiledSelection>).build()
}
