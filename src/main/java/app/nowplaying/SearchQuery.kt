package app.nowplaying

import app.graphql.queries.CoreSearchQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

/**
 * One page (from 1) of 20 search results whose title holds query, of the given result types (all
 * types when empty), with the number of matches of each type.
 */
data class SearchQuery(
	val query: String,
	val types: List<String>,
	val page: Int
) : Query<SearchQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror CoreSearchQuery.
		fun operationDocument(): String = "query Search(\$query: String!, \$types: [String!]!, \$page: Int!) { core_search(query: \$query, types: \$types, limit: 20, page: \$page) { total current_page last_page totals { name value } data { id type category category_id category_slug slug title url image_url } } }"

		/**
		 * Results per page, as the document asks for.
		 */
		const val PAGE_SIZE = 20
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "ecac6089417789f159f5ae8f11ade4b3846a4de710af81b4b75b969303d78de0"
	override fun name(): String = "Search"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("query")
		StringAdapter.toJson(writer, customScalarAdapters, query)
		writer.name("types")
		StringAdapter.list().toJson(writer, customScalarAdapters, types)
		writer.name("page")
		IntAdapter.toJson(writer, customScalarAdapters, page)
	}

	override fun adapter(): Adapter<Data> = DataAdapter
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(CoreSearchQuery.INSTANCE.getRootFields() as List<CompiledSelection>).build()

	/**
	 * search is the response's core_search: results its data, filters its totals.
	 */
	data class Data(val search: Search?) : Query.Data

	data class Search(val total: Int, val results: List<Result?>?, val filters: List<Filter?>?)

	/**
	 * A result's subtitle is its category (the programme or feed it belongs to).
	 */
	data class Result(
		val id: String?,
		val type: String?,
		val title: String?,
		val subtitle: String?,
		val imageUrl: String?,
		val url: String?,
		val date: String? = null,
		val duration: String? = null,
		val channel: String? = null
	)

	data class Filter(val name: String?, val value: String?)

	/**
	 * Reads the response as a map and picks the selected fields; writes them back the same way.
	 */
	@Suppress("UNCHECKED_CAST")
	object DataAdapter : Adapter<Data> {
		override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
			val search = (AnyAdapter.fromJson(reader, customScalarAdapters) as Map<String, Any?>)["core_search"] as Map<String, Any?>?
			return Data(search?.let { map ->
				Search(
					total = (map["total"] as Number).toInt(),
					results = (map["data"] as List<Map<String, Any?>?>?)?.map { it?.let { item ->
						Result(item["id"] as String?, item["type"] as String?, item["title"] as String?,
							item["category"] as String?, item["image_url"] as String?, item["url"] as String?)
					} },
					filters = (map["totals"] as List<Map<String, Any?>?>?)?.map { it?.let { Filter(it["name"] as String?, it["value"] as String?) } }
				)
			})
		}

		override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
			AnyAdapter.toJson(writer, customScalarAdapters, mapOf("core_search" to value.search?.let { search ->
				mapOf(
					"total" to search.total,
					"data" to search.results?.map { it?.let { mapOf("id" to it.id, "type" to it.type, "title" to it.title,
						"category" to it.subtitle, "image_url" to it.imageUrl, "url" to it.url) } },
					"totals" to search.filters?.map { it?.let { mapOf("name" to it.name, "value" to it.value) } }
				)
			}))
		}
	}
}
