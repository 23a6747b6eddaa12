package app.nowplaying

import app.adapters.PodcastCategoriesDataAdapter
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.queries.PodcastCategoriesQuery as PodcastCategoriesSelections

/**
 * Fetches the podcast categories under the category with the given url name (slug): each with its
 * subcategories, which the app lists as categories.
 */
data class PodcastCategoriesQuery(
	val slug: String?
) : Query<PodcastCategoriesQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror the selections of
		// app.graphql.queries.PodcastCategoriesQuery.
		fun operationDocument(): String = "query PodcastCategories(\$slug: String) { podcast_categories(slug: \$slug) { " +
				"data { podcast_subcategories { name slug } } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "d581c7ea12eccf74c142609c0d5d53ca905972fa7dded8d7c6bbf32ecb1f3083"
	override fun name(): String = "PodcastCategories"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("slug")
		NullableStringAdapter.toJson(writer, customScalarAdapters, slug)
	}

	override fun adapter(): Adapter<Data> = PodcastCategoriesDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(PodcastCategoriesSelections.INSTANCE.getRootFields().filterIsInstance<CompiledField>()).build()

	data class Data(
		val podcast_categories: Podcast_categories?
	) : Query.Data

	data class Podcast_categories(val data: List<PodcastCategoriesDto>?)

	/**
	 * One category; its subcategories are the categories the app shows, the slug as id.
	 */
	data class PodcastCategoriesDto(val categories: List<Category?>?)

	data class Category(val id: String?, val name: String?)
}
