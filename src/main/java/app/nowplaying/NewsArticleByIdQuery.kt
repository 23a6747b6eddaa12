package app.nowplaying

import app.adapters.NewsArticleByIdDataAdapter
import app.graphql.NewsArticleDetails
import app.graphql.queries.ArticleByIdQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches one news article of a channel by its id. An id unknown to that channel gives an empty
 * data list.
 */
data class NewsArticleByIdQuery(
	val channel: String,
	val id: String
) : Query<NewsArticleByIdQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror ArticleByIdQuery and the article
		// fragment selections it spreads.
		fun operationDocument(): String = "query NewsArticleById(\$channel: String!, \$id: String!) { " +
				"cms_articles(channel: \$channel, id: \$id) { data { __typename ...ArticleFields } } } " +
				"fragment ArticleFields on cms_articles { id title slug published_at url summary cms_categories { name slug } " +
				"cms_image { url(height: 720, width: 1280) } core_broadcasters { name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "77ee85975fdb0d00e3a09c9810b1236a46b9c954d8f0bbdd0b52717f99700382"
	override fun name(): String = "NewsArticleById"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("id")
		StringAdapter.toJson(writer, customScalarAdapters, id)
	}

	override fun adapter(): Adapter<Data> = NewsArticleByIdDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(ArticleByIdQuery.INSTANCE.getSelections()).build()

	data class Data(
		val cms_articles: Cms_articles?
	) : Query.Data

	data class Cms_articles(val data: List<Article?>?)

	data class Article(val __typename: String, val newsArticle: NewsArticleDetails)
}
