/*
 * Apollo query for the programmes whose ids are given, parsed by ProgramsByIdsDataAdapter into
 * Data, a list of RadioProgrammesWrapper entries. ProgramBySlugQuery also returns this Data
 * through this adapter, so the fragment text of both documents must stay alike. serializeVariables
 * sends ids as one list, and rootField reuses RadioProgrammesByIdsQuery's root fields for Apollo's
 * cache.
 */
package app.nowplaying

import app.adapters.ProgramsByIdsDataAdapter
import app.graphql.RadioWrappers
import app.graphql.queries.RadioProgrammesByIdsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Fetches the programmes whose ids are in ids, with their details.
 */
data class ProgramsByIdsQuery(
	val ids: List<String>
) : Query<ProgramsByIdsQuery.Data> {
	/**
	 * The document sets no limit, so the server decides how many programmes come back.
	 */
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror RadioProgrammesByIdsQuery and
		// ProgrammeDetailSelections.
		fun operationDocument(): String = "query ProgramsByIds(\$ids: [String!]!) { " +
				"radio_programmes(ids: \$ids) { data { __typename ...ProgrammeDetails } } } " +
				"fragment ProgrammeDetails on radio_programmes { id mid slug name description url " +
				"radio_photo_assets { url(height: 600, width: 600) } core_broadcasters { name } radio_presenters { name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "018e9f36cdfdd2ddae7c79ef32b4c55af7b6c92c52b739c88157f4088e63b2e9"
	override fun name(): String = "ProgramsByIds"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("ids")
		// StringAdapter.list() writes ids as a JSON array, matching [String!]!; an empty list goes
		// out as [].
		StringAdapter.list().toJson(writer, customScalarAdapters, ids)
	}

	override fun adapter(): Adapter<Data> = ProgramsByIdsDataAdapter.obj()
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioProgrammesByIdsQuery.INSTANCE.getRootFields() as List<CompiledSelection>).build()

	data class Data(
		val radio_programmes: Radio_programmes?
	) : Query.Data

	/**
	 * The list and each wrapper may be null.
	 */
	data class Radio_programmes(val data: List<RadioWrappers.RadioProgrammesWrapper?>?)
}
