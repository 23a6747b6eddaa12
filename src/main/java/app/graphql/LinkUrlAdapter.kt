/*
 * Converts between a JSON object with a single "url" key and NewsArticleDetails.LinkDetails.
 * fromJson leaves url null when the key is absent or holds JSON null. toJson always writes the
 * key, emitting null for a null url.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LinkUrlAdapter : Adapter<NewsArticleDetails.LinkDetails> {
  val RESPONSE_NAMES = listOf(
  "url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleDetails.LinkDetails {
    var url: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NewsArticleDetails.LinkDetails(
      url = url
    )
  }

  /**
   * Only the name and value are written here, so the writer must already be inside an object
   * opened by the caller.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleDetails.LinkDetails) {
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
