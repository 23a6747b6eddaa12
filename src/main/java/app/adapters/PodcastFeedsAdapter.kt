/*
 * Maps PodcastFeedsData of PodcastsData to and from JSON. Its only field, "podcast_feeds", is one
 * nullable object that PodcastFeedAdapter converts, and toJson writes the same name that fromJson
 * looks for.
 */
package app.adapters

import app.nowplaying.PodcastsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DuplicatedCode", "unused")
object PodcastFeedsAdapter : Adapter<PodcastsData.PodcastFeedsData> {
  private val RESPONSE_NAMES =
    listOf(
      "podcast_feeds",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastsData.PodcastFeedsData {
    // Remains null when "podcast_feeds" is absent or is JSON null.
    var podcastFeeds: PodcastsData.PodcastFeed? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Any selectName result other than 0 ends the loop, so the object is built once no further
        // matching name is selected.
        0 -> podcastFeeds = PodcastFeedAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PodcastsData.PodcastFeedsData(
      podcastFeeds = podcastFeeds,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PodcastsData.PodcastFeedsData,
  ) {
    writer.name("podcast_feeds")
    PodcastFeedAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.podcastFeeds)
  }
}
