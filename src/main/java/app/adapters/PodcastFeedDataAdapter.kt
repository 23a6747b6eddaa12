/*
 * Converts the PodcastFeed response between JSON and PodcastFeedQuery objects by handing the
 * podcast_feeds object to DataListAdapter2 in both directions.
 */
package app.adapters

import app.nowplaying.PodcastFeedQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of PodcastFeed: `podcast_feeds { data: [...] }` through
 * DataListAdapter2, buffered so that each entry's TypenamedItemAdapter can rewind it.
 */
object PodcastFeedDataAdapter : Adapter<PodcastFeedQuery.Data> {
  private val RESPONSE_NAMES = listOf("podcast_feeds")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedQuery.Data {
    var feeds: PodcastFeedQuery.Podcast_feeds? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) is used for both reading and writing. A missing or null podcast_feeds leaves
        // the field null.
        0 -> feeds = DataListAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PodcastFeedQuery.Data(podcast_feeds = feeds)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeedQuery.Data) {
    writer.name("podcast_feeds")
    // The name podcast_feeds is always written, followed by null when there is no feed object.
    DataListAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.podcast_feeds)
  }
}
