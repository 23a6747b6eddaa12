/*
 * Converts a podcast feed JSON object into Podcast_fields and back. The ten text fields go into
 * one array slot per key position: the required ones are read by StringAdapter and the optional
 * ones by NullableStringAdapter. The constructor call then checks the required slots. Broadcasters
 * and links have small adapters of their own, each wrapped in obj().list(). toJson writes every
 * key explicitly in RESPONSE_NAMES order.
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
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes Podcast_fields, the podcast feed fragment selected by FeedSelections.
 */
object PodcastFieldsAdapter : Adapter<Podcast_fields> {
  /**
   * Positions 0 to 9 index the strings array directly, and 10 and 11 are the two lists. Changing
   * the order means changing the when branches and the constructor's indexes together.
   */
  private val RESPONSE_NAMES = listOf(
    "id", "mid", "name", "slug", "thumb_url", "image_url", "description_html",
    "author_name", "published_at", "order_type", "core_broadcasters", "links",
  )

  /**
   * selectName skips unknown keys and returns -1 at the end of the object, which leaves the loop;
   * a repeated key overwrites its slot.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Podcast_fields {
    // Index 0..9 are strings; the nullable ones are mid, thumb_url, image_url and published_at.
    val strings = arrayOfNulls<String>(10)
    var coreBroadcasters: List<Podcast_fields.Core_broadcaster>? = null
    var links: List<Podcast_fields.Link>? = null
    while (true) {
      when (val index = reader.selectName(RESPONSE_NAMES)) {
        // Required text keys: StringAdapter fails on a JSON null here. For example "slug" at
        // position 3 fills strings[3].
        0, 2, 3, 6, 7, 9 -> strings[index] = StringAdapter.fromJson(reader, customScalarAdapters)
        // Optional text keys: mid, thumb_url, image_url and published_at keep a JSON null as null.
        1, 4, 5, 8 -> strings[index] = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> coreBroadcasters = CoreBroadcaster.obj().list().fromJson(reader, customScalarAdapters)
        // Neither list may be null, nor may any of its entries.
        11 -> links = Link.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A required key that never appeared leaves its slot or list null, and the !! throws; for
    // example a feed without order_type fails at strings[9]!!. The optional slots 1, 4, 5 and 8
    // pass through as they are.
    return Podcast_fields(
      id = strings[0]!!,
      mid = strings[1],
      name = strings[2]!!,
      slug = strings[3]!!,
      thumb_url = strings[4],
      image_url = strings[5],
      description_html = strings[6]!!,
      author_name = strings[7]!!,
      published_at = strings[8],
      order_type = strings[9]!!,
      core_broadcasters = coreBroadcasters!!,
      links = links!!,
    )
  }

  /**
   * Required fields are written with StringAdapter and optional ones with NullableStringAdapter,
   * matching the branches in fromJson.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Podcast_fields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("mid")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.mid)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name("thumb_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumb_url)
    writer.name("image_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.image_url)
    writer.name("description_html")
    StringAdapter.toJson(writer, customScalarAdapters, value.description_html)
    writer.name("author_name")
    StringAdapter.toJson(writer, customScalarAdapters, value.author_name)
    writer.name("published_at")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.published_at)
    writer.name("order_type")
    StringAdapter.toJson(writer, customScalarAdapters, value.order_type)
    writer.name("core_broadcasters")
    CoreBroadcaster.obj().list().toJson(writer, customScalarAdapters, value.core_broadcasters)
    writer.name("links")
    Link.obj().list().toJson(writer, customScalarAdapters, value.links)
  }

  /**
   * Each broadcaster is an object with a single name key.
   */
  private object CoreBroadcaster : SingleStringAdapter<Podcast_fields.Core_broadcaster>(
    "name", { Podcast_fields.Core_broadcaster(it) }, { it.name },
  )

  /**
   * Both fields are optional, so a link object missing a key, or holding a JSON null there, gets
   * null for it.
   */
  private object Link : Adapter<Podcast_fields.Link> {
    private val RESPONSE_NAMES = listOf("name", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Podcast_fields.Link {
      var name: String? = null
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Podcast_fields.Link(name = name, url = url)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Podcast_fields.Link) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
