package app.nowplaying

import app.adapters.ClassicalConcertByIdDataAdapter
import app.graphql.ClassicalConcertFields
import app.graphql.NewsArticleDetails
import app.graphql.queries.ConcertByIdQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches one concert page of the classical channel by its id, with the concert's performances.
 * An unknown id gives an empty data list.
 */
data class ClassicalConcertByIdQuery(
	val id: String
) : Query<ClassicalConcertByIdQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror ConcertByIdQuery and the
		// ClassicalConcertFields fragment, which spreads the list's ClassicalConcertsFields.
		fun operationDocument(): String = "query ConcertById(\$id: String!) { " +
				"cms_concerts(channel: \"npo-radio-4\", id: \$id) { data { id title subtitle introduction url " +
				"cms_image_portrait { url(height: 600, width: 600) } cms_image_landscape { url(height: 600, width: 600) } " +
				"body { __typename ... on cms_article_body_classical_concert { concert { __typename " +
				"... on classical_concerts { ...ClassicalConcertFields } } } } } } } " +
				"fragment ClassicalConcertFields on classical_concerts { ...ClassicalConcertsFields " +
				"classical_performers { id name } classical_eras { id name } classical_performances { id name duration " +
				"audio_url url classical_composers { id name } images { url } } } " +
				"fragment ClassicalConcertsFields on classical_concerts { id name published recording_date " +
				"classical_venues { id name } classical_composers { id name } core_broadcasters { name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "c5001c03196eee23573064e0fb679f561dbd18ee0756c62eb3cc8e133d27e81d"
	override fun name(): String = "ConcertById"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("id")
		StringAdapter.toJson(writer, customScalarAdapters, id)
	}

	override fun adapter(): Adapter<Data> = ClassicalConcertByIdDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(ConcertByIdQuery.INSTANCE.getSelections()).build()

	data class Data(
		val cms_concerts: Cms_concerts?
	) : Query.Data

	data class Cms_concerts(
		val data: List<Item?>?
	)

	/**
	 * One concert page of the CMS: its texts, link and images, and in body the concert itself.
	 */
	data class Item(
		val id: String?,
		val title: String?,
		val subtitle: String?,
		val introduction: String?,
		val url: String?,
		val cms_image_portrait: NewsArticleDetails.ImageDetails?,
		val cms_image_landscape: NewsArticleDetails.ImageDetails?,
		val body: List<Body?>?
	)

	/**
	 * One body part; concert is set only on a cms_article_body_classical_concert part.
	 */
	data class Body(
		val __typename: String,
		val concert: Concert?
	)

	/**
	 * The concert's __typename and, when it is classical_concerts, the fragment read from the same
	 * object.
	 */
	data class Concert(
		val __typename: String,
		val classicalConcertFields: ClassicalConcertFields?
	)
}
