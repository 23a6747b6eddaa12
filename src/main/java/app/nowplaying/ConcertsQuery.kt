package app.nowplaying

import app.adapters.ConcertsDataAdapter
import app.graphql.ClassicalConcertsFields
import app.graphql.NewsArticleDetails
import app.graphql.queries.ConcertsListQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches a page of the classical channel's concerts (its channel is fixed in the query).
 * Variables left absent are not sent; featured = 1 asks for the featured concerts only.
 */
data class ConcertsQuery(
	val featured: Optional<Int?> = Optional.Absent,
	val limit: Optional<Int?> = Optional.Absent,
	val order_by: Optional<String?> = Optional.Absent,
	val order_direction: Optional<String?> = Optional.Absent,
	val page: Optional<Int?> = Optional.Absent,
	val program: Optional<String?> = Optional.Absent
) : Query<ConcertsQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror ConcertsListQuery and
		// ClassicalConcertsFields.
		fun operationDocument(): String = "query Concerts(\$featured: Int, \$limit: Int, \$order_by: String, " +
				"\$order_direction: String, \$page: Int, \$program: String) { " +
				"cms_concerts(channel: \"npo-radio-4\", featured: \$featured, limit: \$limit, order_by: \$order_by, " +
				"order_direction: \$order_direction, page: \$page, programme: \$program) { data { id title subtitle introduction " +
				"cms_image_portrait { url(height: 600, width: 600) } cms_image_landscape { url(height: 600, width: 600) } " +
				"body { __typename ... on cms_article_body_classical_concert { concert { __typename " +
				"... on classical_concerts { ...ClassicalConcertsFields } } } } } } } " +
				"fragment ClassicalConcertsFields on classical_concerts { id name published recording_date " +
				"classical_venues { id name } classical_composers { id name } core_broadcasters { name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "cf999e2577f3059396d0f622b2f4861f68b939093559606a0d03c44befb82bbd"
	override fun name(): String = "Concerts"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		listOf("featured" to featured, "limit" to limit, "page" to page).forEach { (name, value) ->
			if (value is Optional.Present) {
				writer.name(name)
				NullableIntAdapter.toJson(writer, customScalarAdapters, value.value)
			}
		}
		listOf("order_by" to order_by, "order_direction" to order_direction, "program" to program).forEach { (name, value) ->
			if (value is Optional.Present) {
				writer.name(name)
				NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
			}
		}
	}

	override fun adapter(): Adapter<Data> = ConcertsDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(ConcertsListQuery.INSTANCE.getSelections()).build()

	data class Data(
		val cms_concerts: Cms_concerts?
	) : Query.Data

	data class Cms_concerts(
		val data: List<Item?>?
	)

	/**
	 * One concert page of the CMS: its texts and images, and in body the concert itself.
	 */
	data class Item(
		val id: String?,
		val title: String?,
		val subtitle: String?,
		val introduction: String?,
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
		val classicalConcertsFields: ClassicalConcertsFields?
	)
}
