package app.adapters

import app.graphql.PodcastFieldsAdapter
import app.nowplaying.PodcastFeedQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of PodcastFeed: `podcast_feeds { data: [...] }`, whose
 * entries are `__typename` plus the podcast fragment, read from the same (buffered) entry.
 */
object PodcastFeedDataAdapter : Adapter<PodcastFeedQuery.Data> {
  private val RESPONSE_NAMES = listOf("podcast_feeds")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedQuery.Data {
    var feeds: PodcastFeedQuery.Podcast_feeds? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> feeds = Feeds.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PodcastFeedQuery.Data(podcast_feeds = feeds)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeedQuery.Data) {
    writer.name("podcast_feeds")
    Feeds.obj().nullable().toJson(writer, customScalarAdapters, value.podcast_feeds)
  }

  private object Feeds : Adapter<PodcastFeedQuery.Podcast_feeds> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedQuery.Podcast_feeds {
      var data: List<PodcastFeedQuery.Podcast?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> data = Item.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PodcastFeedQuery.Podcast_feeds(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeedQuery.Podcast_feeds) {
      writer.name("data")
      Item.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * `__typename` first; the entry is then rewound for the fragment, which reads its own fields.
   */
  private object Item : Adapter<PodcastFeedQuery.Podcast> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedQuery.Podcast {
      var typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      return PodcastFeedQuery.Podcast(typename!!, PodcastFieldsAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeedQuery.Podcast) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PodcastFieldsAdapter.toJson(writer, customScalarAdapters, value.podcast)
    }
  }
}
