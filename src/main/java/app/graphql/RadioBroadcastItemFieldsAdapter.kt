/*
 * Converts a broadcast item JSON object into EpisodeDto and back. The programme is read by
 * ProgrammeAdapter, the broadcaster list by NameAdapter and the body parts by
 * BroadcastItemBodyAdapter. Each is wrapped in obj(), so the nested object is opened and closed
 * around its adapter. Reading collects one variable per key and only then builds EpisodeDto,
 * checking the two required ones; toJson writes the eight keys in the same order.
 */
package app.graphql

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
 * Reads and writes EpisodeDto, the broadcast item fragment. Body parts are buffered (obj(true)) so
 * BroadcastItemBodyAdapter can rewind them for its type conditions.
 */
object RadioBroadcastItemFieldsAdapter : Adapter<EpisodeDto> {
  /**
   * The position of each key is its branch number in fromJson.
   */
  private val RESPONSE_NAMES =
    listOf("id", "title", "subtitle", "image_url", "published_at", "radio_programmes", "core_broadcasters", "body")

  /**
   * id and core_broadcasters are required and throw at the !! below if absent; every other key may
   * be missing or null and then stays null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto {
    var id: String? = null
    var title: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    var publishedAt: String? = null
    var radioProgrammes: EpisodeDto.ProgrammeDto? = null
    var coreBroadcasters: List<EpisodeDto.BroadcasterDto>? = null
    var body: List<EpisodeDto.MediaItemDto?>? = null
    while (true) {
      // selectName skips unknown keys and returns -1 at the end of the object, which leaves the
      // loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> publishedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> radioProgrammes = ProgrammeAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // The broadcaster list and its entries must not be null, since obj().list() has no
        // nullable() step.
        6 -> coreBroadcasters = NameAdapter.obj().list().fromJson(reader, customScalarAdapters)
        // Read from the inside out: each part object is buffered, a part may be JSON null, the
        // list holds those parts, and the whole body may be null. For example "body": [null,
        // {...}] gives a two-entry list whose first entry is null.
        7 -> body = BroadcastItemBodyAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EpisodeDto(
      id = id!!,
      title = title,
      subtitle = subtitle,
      imageUrl = imageUrl,
      publishedAt = publishedAt,
      radioProgrammes = radioProgrammes,
      coreBroadcasters = coreBroadcasters!!,
      body = body,
    )
  }

  /**
   * Writes every key, nulls included, with the same adapter chains as fromJson.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("subtitle")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
    writer.name("image_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    writer.name("published_at")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
    writer.name("radio_programmes")
    ProgrammeAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.radioProgrammes)
    writer.name("core_broadcasters")
    NameAdapter.obj().list().toJson(writer, customScalarAdapters, value.coreBroadcasters)
    writer.name("body")
    // Same chain as in fromJson, so a null body or a null part is written back as JSON null.
    BroadcastItemBodyAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.body)
  }

  private object ProgrammeAdapter : Adapter<EpisodeDto.ProgrammeDto> {
    private val RESPONSE_NAMES = listOf("id", "name")

    /**
     * A programme object needs both id and name: a missing key throws at the !!, and a JSON null
     * value fails in StringAdapter. A null radio_programmes never reaches here, because nullable()
     * returns null first.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto.ProgrammeDto {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EpisodeDto.ProgrammeDto(id = id!!, name = name!!)
    }

    /**
     * Writes the two keys in the order fromJson reads them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto.ProgrammeDto) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
