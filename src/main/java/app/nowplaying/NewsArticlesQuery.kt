/*
 * Describes one Apollo query for a page of featured news articles. document() supplies the GraphQL
 * text, serializeVariables() writes channel and page into the request's variables object, and
 * adapter() turns the JSON reply into Data. rootField() gives the same selections as a compiled
 * tree taken from ArticlePageQuery, so the text and that tree must select the same fields. Each
 * reply item carries its __typename next to the article fragment read from the same object.
 */
package app.nowplaying

import app.adapters.NewsArticlesDataAdapter
import app.graphql.NewsArticleDetails
import app.graphql.queries.ArticlePageQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches one page (from 1) of ten featured news articles of a channel, with the paging counters.
 */
data class NewsArticlesQuery(
	val channel: String,
	val page: Int
) : Query<NewsArticlesQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror ArticlePageQuery and the article
		// fragment selections it spreads.
		fun operationDocument(): String = "query NewsArticles(\$channel: String!, \$page: Int!) { " +
				"cms_articles(channel: \$channel, featured: 1, limit: 10, page: \$page) { current_page last_page " +
				"data { __typename ...ArticleFields } } } " +
				"fragment ArticleFields on cms_articles { id title slug published_at url summary cms_categories { name slug } " +
				"cms_image { url(height: 720, width: 1280) } core_broadcasters { name } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "bdc11162626fee2252f85f36f78852e71efcb84e61ddff26e5e7b2046687be95"
	override fun name(): String = "NewsArticles"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		// Both variables are declared non-null in the document, so each is always written. With
		// limit 10 and pages counted from 1, page 3 asks for featured articles 21 to 30.
		writer.name("page")
		IntAdapter.toJson(writer, customScalarAdapters, page)
	}

	override fun adapter(): Adapter<Data> = NewsArticlesDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(ArticlePageQuery.INSTANCE.getSelections()).build()

	data class Data(
		val cms_articles: Cms_articles?
	) : Query.Data

	/**
	 * current_page and last_page are non-null, while cms_articles, the data list and each item in
	 * it may be null.
	 */
	data class Cms_articles(val current_page: Int, val last_page: Int, val data: List<Item?>?)

	data class Item(val __typename: String, val newsArticle: NewsArticleDetails)
}
