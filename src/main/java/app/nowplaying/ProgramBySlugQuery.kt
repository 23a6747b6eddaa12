/*
 * Apollo query that looks up a single programme by slug. It reuses ProgramsByIdsQuery's Data and
 * ProgramsByIdsDataAdapter, so the result reads like an ids lookup. Its document selects the same
 * fragment as ProgramsByIdsQuery, and rootField takes its cache selections from
 * RadioProgrammesByIdsQuery.
 */
package app.nowplaying

import app.adapters.ProgramsByIdsDataAdapter
import app.graphql.queries.RadioProgrammesByIdsQuery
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
 * Fetches the programme whose url name (slug) is slug, with the same details and response shape
 * as ProgramsByIdsQuery.
 */
data class ProgramBySlugQuery(
	val slug: String
) : Query<ProgramsByIdsQuery.Data> {
	/**
	 * limit: 1 caps the data list at one programme. A change to the fragment here has to match
	 * ProgramsByIdsQuery's, since one adapter parses both.
	 */
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror ProgramsByIdsQuery.
		fun operationDocument(): String = "query ProgramBySlug(\$slug: String!) { " +
				"radio_programmes(slug: \$slug, limit: 1) { data { __typename ...ProgrammeDetails } } } " +
				"fragment ProgrammeDetails on radio_programmes { id mid slug name description url " +
				"radio_photo_assets { url(height: 600, width: 600) } core_broadcasters { name } radio_presenters { name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "103c1e267ba3992eb07ce59b13c36e2be6ec1c03d092b19effd3b4f81eb05da6"
	override fun name(): String = "ProgramBySlug"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * slug is the only variable and is required, as String! in the document.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("slug")
		StringAdapter.toJson(writer, customScalarAdapters, slug)
	}

	override fun adapter(): Adapter<ProgramsByIdsQuery.Data> = ProgramsByIdsDataAdapter.obj()
	/**
	 * The root fields are cast to List<CompiledSelection> without a check, and the suppression
	 * silences the warning.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioProgrammesByIdsQuery.INSTANCE.getRootFields() as List<CompiledSelection>).build()
}
