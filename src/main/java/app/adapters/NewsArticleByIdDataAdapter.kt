/*
 * Converts the NewsArticleById query response between JSON and NewsArticleByIdQuery models. The
 * root reads cms_articles through Articles, which reads the data array, buffers each element with
 * obj(true) and passes it to Article. Article reads __typename, rewinds the buffered element and
 * lets NewsArticleDetailsAdapter read the whole element again, so the buffering and the rewind
 * must stay together.
 */
package app.adapters

import app.graphql.NewsArticleDetailsAdapter
import app.nowplaying.NewsArticleByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of NewsArticleById: `cms_articles { data: [...] }`, whose
 * entries are `__typename` plus the article fragment, read from the same (buffered) entry.
 */
object NewsArticleByIdDataAdapter : Adapter<NewsArticleByIdQuery.Data> {
  private val RESPONSE_NAMES = listOf("cms_articles")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleByIdQuery.Data {
    var articles: NewsArticleByIdQuery.Cms_articles? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing or null cms_articles gives a null field either way.
        0 -> articles = Articles.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return NewsArticleByIdQuery.Data(cms_articles = articles)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleByIdQuery.Data) {
    writer.name("cms_articles")
    Articles.obj().nullable().toJson(writer, customScalarAdapters, value.cms_articles)
  }

  private object Articles : Adapter<NewsArticleByIdQuery.Cms_articles> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleByIdQuery.Cms_articles {
      var data: List<NewsArticleByIdQuery.Article?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each element so Article can rewind it; a null array gives null data,
          // and a null element gives a null entry.
          0 -> data = Article.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return NewsArticleByIdQuery.Cms_articles(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleByIdQuery.Cms_articles) {
      writer.name("data")
      Article.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * `__typename` first; the entry is then rewound for the fragment, which reads its own fields.
   */
  private object Article : Adapter<NewsArticleByIdQuery.Article> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleByIdQuery.Article {
      var typename: String? = null
      // The loop stops at the first -1 from selectName. Any other keys are passed over here and
      // read by the fragment after the rewind.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      // typename!! throws NullPointerException when an entry has no __typename; otherwise the
      // fragment is parsed from the rewound start of the entry.
      return NewsArticleByIdQuery.Article(typename!!, NewsArticleDetailsAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleByIdQuery.Article) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written directly into the same entry object, after __typename.
      NewsArticleDetailsAdapter.toJson(writer, customScalarAdapters, value.newsArticle)
    }
  }
}
