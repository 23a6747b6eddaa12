/*
 * Maps a JSON object holding one nullable "name" string to
 * NewsArticleDetails.PodcastBroadcasterDetails and back.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameOnlyAdapter : Adapter<NewsArticleDetails.PodcastBroadcasterDetails> {
  val RESPONSE_NAMES = listOf(
  "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleDetails.PodcastBroadcasterDetails {
    var name: String? = null

    // Reading stops at the first selectName result other than 0. An object without "name" yields
    // name = null instead of an error, unlike the required __typename in the item adapters.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NewsArticleDetails.PodcastBroadcasterDetails(
      name = name
    )
  }

  /**
   * Only the key and value are written; the enclosing object comes from the caller.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleDetails.PodcastBroadcasterDetails) {
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
