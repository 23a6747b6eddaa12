/*
 * Converts the paged NewsArticles query response between JSON and NewsArticlesQuery models. The
 * root reads cms_articles through Articles, which takes the two page numbers and the data array;
 * each array element is buffered by obj(true) and passed to Item. Item reads __typename, rewinds
 * and hands the element to NewsArticleDetailsAdapter, so the buffering in Articles and the rewind
 * in Item depend on each other.
 */
package app.adapters

import app.graphql.NewsArticleDetailsAdapter
import app.nowplaying.NewsArticlesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of NewsArticles: `cms_articles { current_page last_page
 * data: [...] }`, whose entries are `__typename` plus the article fragment, read from the same
 * (buffered) entry.
 */
object NewsArticlesDataAdapter : Adapter<NewsArticlesQuery.Data> {
  private val RESPONSE_NAMES = listOf("cms_articles")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticlesQuery.Data {
    var articles: NewsArticlesQuery.Cms_articles? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> articles = Articles.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return NewsArticlesQuery.Data(cms_articles = articles)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticlesQuery.Data) {
    writer.name("cms_articles")
    Articles.obj().nullable().toJson(writer, customScalarAdapters, value.cms_articles)
  }

  private object Articles : Adapter<NewsArticlesQuery.Cms_articles> {
    /**
     * The order fixes the when indices: 0 is current_page, 1 is last_page and 2 is data.
     */
    private val RESPONSE_NAMES = listOf("current_page", "last_page", "data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticlesQuery.Cms_articles {
      var currentPage: Int? = null
      var lastPage: Int? = null
      var data: List<NewsArticlesQuery.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is the non-nullable integer adapter, so both page numbers are read as
          // required numbers.
          0 -> currentPage = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> lastPage = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> data = Item.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! calls throw NullPointerException if either page number is absent, while data may be
      // missing; for example, {"current_page":2,"last_page":5} gives Cms_articles(2, 5, null).
      return NewsArticlesQuery.Cms_articles(current_page = currentPage!!, last_page = lastPage!!, data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticlesQuery.Cms_articles) {
      writer.name("current_page")
      IntAdapter.toJson(writer, customScalarAdapters, value.current_page)
      writer.name("last_page")
      IntAdapter.toJson(writer, customScalarAdapters, value.last_page)
      writer.name("data")
      Item.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * `__typename` first; the entry is then rewound for the fragment, which reads its own fields.
   */
  private object Item : Adapter<NewsArticlesQuery.Item> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticlesQuery.Item {
      var typename: String? = null
      // Collects __typename while it is the next listed key; the first -1 ends the loop and leaves
      // the reader at the end of the entry.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      // typename!! throws when __typename is absent; after the rewind, the fragment adapter reads
      // the entry from its start.
      return NewsArticlesQuery.Item(typename!!, NewsArticleDetailsAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticlesQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same entry object, directly after __typename.
      NewsArticleDetailsAdapter.toJson(writer, customScalarAdapters, value.newsArticle)
    }
  }
}
