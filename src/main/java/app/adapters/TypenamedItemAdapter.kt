/*
 * Reads one Podcast element of PodcastFeedQuery in two passes over the same JSON object. The first
 * pass takes __typename; the reader then rewinds so PodcastFieldsAdapter reads the fragment fields
 * from the start. Writing emits __typename and then hands the same writer to PodcastFieldsAdapter.
 */
package app.adapters

import app.graphql.PodcastFieldsAdapter
import app.nowplaying.PodcastFeedQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("DuplicatedCode", "unused")
object TypenamedItemAdapter : Adapter<PodcastFeedQuery.Podcast> {
  private val RESPONSE_NAMES =
    listOf(
      "__typename",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedQuery.Podcast {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only __typename is selected in this pass, and any other selectName result ends the loop.
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read from the same object again
    reader.rewind()
    val podcast = PodcastFieldsAdapter.fromJson(reader, customScalarAdapters)
    // typename!! throws NullPointerException when no __typename was selected.
    return PodcastFeedQuery.Podcast(
      typename = typename!!,
      podcast = podcast,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PodcastFeedQuery.Podcast,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    PodcastFieldsAdapter.toJson(writer, customScalarAdapters, value.podcast)
  }
}
