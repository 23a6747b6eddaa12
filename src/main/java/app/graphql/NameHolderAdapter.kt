/*
 * Maps a JSON object holding one nullable "name" string to NewsArticleDetails.BroadcasterDetails
 * and back. It reads into a local first and constructs the result after the loop, like the other
 * single-key adapters.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameHolderAdapter : Adapter<NewsArticleDetails.BroadcasterDetails> {
  val RESPONSE_NAMES = listOf(
  "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleDetails.BroadcasterDetails {
    var name: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NewsArticleDetails.BroadcasterDetails(
      name = name
    )
  }

  /**
   * The "name" key is always written, so a null name is emitted as JSON null rather than omitted.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleDetails.BroadcasterDetails) {
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
