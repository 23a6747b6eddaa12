/*
 * Converts between a JSON object with "name" and "slug" keys and
 * NewsArticleDetails.CategoryDetails, both nullable strings. fromJson dispatches on selectName's
 * index into RESPONSE_NAMES, and toJson writes name before slug.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameSlugAdapter : Adapter<NewsArticleDetails.CategoryDetails> {
  val RESPONSE_NAMES = listOf(
  "name",
  "slug")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleDetails.CategoryDetails {
    var name: String? = null
    var slug: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 is name and index 1 is slug, matching RESPONSE_NAMES. Swapping the list entries
        // without swapping these branches would put each value into the other field.
        0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NewsArticleDetails.CategoryDetails(
      name = name,
      slug = slug
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleDetails.CategoryDetails) {
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("slug")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
  }
}
