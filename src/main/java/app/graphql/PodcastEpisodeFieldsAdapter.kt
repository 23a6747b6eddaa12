/*
 * Converts a podcast episode JSON object into PodcastEpisodeFields and back. id is read as a
 * required string, and the nine text fields between id and podcast_feeds go into array slots
 * matching their key positions. The nested feed goes through PodcastFeedsAdapter, which reads its
 * broadcasters through CoreBroadcasterAdapter. RESPONSE_NAMES ties the key order of reading and
 * writing together, so the value list in toJson must follow it.
 */
package app.graphql

import app.adapters.SingleStringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes PodcastEpisodeFields.
 */
object PodcastEpisodeFieldsAdapter : Adapter<PodcastEpisodeFields> {
  /**
   * Each key's position is its branch number or array slot in fromJson.
   */
  private val RESPONSE_NAMES = listOf(
    "id", "title", "slug", "subtitle", "description", "url", "image_url", "audio_url",
    "duration", "published_at", "podcast_feeds",
  )

  /**
   * A missing id throws at the !! below; any of the nine text keys or podcast_feeds may be missing
   * or null and then stays null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastEpisodeFields {
    var id: String? = null
    // The nullable strings title..published_at by their index in RESPONSE_NAMES.
    val strings = arrayOfNulls<String>(10)
    var podcastFeeds: PodcastEpisodeFields.PodcastFeeds? = null
    while (true) {
      // selectName returns the key's position, skipping unknown keys, or -1 at the object's end to
      // leave the loop. Positions 1 through 9 are the text fields; for example "duration" at 8
      // fills strings[8].
      when (val index = reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        in 1..9 -> strings[index] = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // A JSON null feed gives null here without calling PodcastFeedsAdapter.
        10 -> podcastFeeds = PodcastFeedsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Slot 0 is never written, since id has its own variable; slots 1 to 9 map to the fields in
    // key order.
    return PodcastEpisodeFields(
      id = id!!,
      title = strings[1],
      slug = strings[2],
      subtitle = strings[3],
      description = strings[4],
      url = strings[5],
      imageUrl = strings[6],
      audioUrl = strings[7],
      duration = strings[8],
      publishedAt = strings[9],
      podcastFeeds = podcastFeeds,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastEpisodeFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // Values are listed in RESPONSE_NAMES order from title: index 0 is written under
    // RESPONSE_NAMES[1], and index 8 (publishedAt) under RESPONSE_NAMES[9]. With nine values the
    // index never reaches podcast_feeds, which is written separately.
    listOf(
      value.title, value.slug, value.subtitle, value.description, value.url,
      value.imageUrl, value.audioUrl, value.duration, value.publishedAt,
    ).forEachIndexed { index, text ->
      writer.name(RESPONSE_NAMES[index + 1])
      NullableStringAdapter.toJson(writer, customScalarAdapters, text)
    }
    writer.name("podcast_feeds")
    PodcastFeedsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.podcastFeeds)
  }

  private object PodcastFeedsAdapter : Adapter<PodcastEpisodeFields.PodcastFeeds> {
    private val RESPONSE_NAMES = listOf("name", "core_broadcasters")

    /**
     * name and core_broadcasters are both required, so a feed object missing either one throws at
     * the !!. StringAdapter also fails on a JSON null name.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastEpisodeFields.PodcastFeeds {
      var name: String? = null
      var coreBroadcasters: List<PodcastEpisodeFields.CoreBroadcaster>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list and its entries must be present; each entry is an object whose name may be
          // null.
          1 -> coreBroadcasters = CoreBroadcasterAdapter.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PodcastEpisodeFields.PodcastFeeds(name = name!!, coreBroadcasters = coreBroadcasters!!)
    }

    /**
     * Writes the same two keys in the order fromJson reads them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastEpisodeFields.PodcastFeeds) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("core_broadcasters")
      CoreBroadcasterAdapter.obj().list().toJson(writer, customScalarAdapters, value.coreBroadcasters)
    }
  }

  private object CoreBroadcasterAdapter : SingleStringAdapter<PodcastEpisodeFields.CoreBroadcaster>(
    "name", { PodcastEpisodeFields.CoreBroadcaster(it) }, { it.name },
  )
}
