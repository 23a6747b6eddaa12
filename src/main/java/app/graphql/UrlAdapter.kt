/*
 * Converts between a JSON object with one "url" key and NewsArticleDetails.ImageDetails, treating
 * url as a nullable string in both directions.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UrlAdapter : Adapter<NewsArticleDetails.ImageDetails> {
  val RESPONSE_NAMES = listOf(
  "url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleDetails.ImageDetails {
    var url: String? = null

    // Example: {"url": null} and {} both end with url = null, because the local starts as null and
    // the nullable string adapter returns null for JSON null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NewsArticleDetails.ImageDetails(
      url = url
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleDetails.ImageDetails) {
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
