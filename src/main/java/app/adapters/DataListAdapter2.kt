/*
 * Maps the Podcast_feeds part of PodcastFeedQuery to and from JSON. Its single "data" field is a
 * nullable list, and TypenamedItemAdapter converts each element in both directions.
 */
package app.adapters

import app.nowplaying.PodcastFeedQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DuplicatedCode", "unused")
object DataListAdapter2 : Adapter<PodcastFeedQuery.Podcast_feeds> {
  private val RESPONSE_NAMES =
    listOf(
      "data",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedQuery.Podcast_feeds {
    // Stays null when the object has no "data" name.
    var data: List<PodcastFeedQuery.Podcast?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The outer nullable turns a JSON null into a null list, and the inner nullable lets
        // elements be null, so [{...}, null] yields two entries with the second one null.
        0 -> data = TypenamedItemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PodcastFeedQuery.Podcast_feeds(
      data = data,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PodcastFeedQuery.Podcast_feeds,
  ) {
    writer.name("data")
    TypenamedItemAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
  }
}
