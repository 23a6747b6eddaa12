/*
 * Reads one channel object key by key into local variables and builds ChannelFields once the keys
 * run out, then writes it back key by key. id, name and slug use the non-null string adapter,
 * while url and related_channels accept null. Each related channel goes through the nested
 * RelatedChannelAdapter, wrapped in obj(), nullable() and list(), so both the array and each of
 * its entries may be null. toJson emits all five keys in a fixed order and writes null for absent
 * optional values.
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
 * Reads and writes ChannelFields. It reads from the object's current position, so a caller that
 * has read __typename first must rewind the reader before calling it.
 */
object ChannelFieldsAdapter : Adapter<ChannelFields> {
  private val RESPONSE_NAMES = listOf("id", "name", "slug", "url", "related_channels")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelFields {
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    var url: String? = null
    var relatedChannels: List<ChannelFields.RelatedChannel?>? = null
    while (true) {
      // selectName gives the position of the key in RESPONSE_NAMES, so the branch numbers must
      // match that list's order.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> relatedChannels = RelatedChannelAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The three required keys must have been seen. {"id":"a","name":"A"} without slug fails at
    // slug!!, while a missing url or related_channels just leaves them null.
    return ChannelFields(id = id!!, name = name!!, slug = slug!!, url = url, relatedChannels = relatedChannels)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("related_channels")
    // The key is written even when relatedChannels is null, as a JSON null.
    RelatedChannelAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.relatedChannels)
  }

  private object RelatedChannelAdapter : Adapter<ChannelFields.RelatedChannel> {
    private val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelFields.RelatedChannel {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are optional, so an empty object {} gives RelatedChannel(null, null).
      return ChannelFields.RelatedChannel(id = id, name = name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelFields.RelatedChannel) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
