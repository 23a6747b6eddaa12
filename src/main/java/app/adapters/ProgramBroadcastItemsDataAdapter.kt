/*
 * Converts the ProgramBroadcastItems response between JSON and ProgramBroadcastItemsQuery objects,
 * from radio_broadcast_items to its data list of broadcast items. Items buffers each entry with
 * obj(true). Item reads __typename, rewinds that entry, and passes it whole to
 * RadioBroadcastItemFieldsAdapter, whose result becomes the item's episodeDto. Writing mirrors
 * this, placing the fragment's fields after __typename in the same entry.
 */
package app.adapters

import app.graphql.RadioBroadcastItemFieldsAdapter
import app.nowplaying.ProgramBroadcastItemsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of ProgramBroadcastItems: `radio_broadcast_items { data: [...] }`, whose
 * entries are `__typename` plus the broadcast item fragment, read from the same (buffered) entry.
 */
object ProgramBroadcastItemsDataAdapter : Adapter<ProgramBroadcastItemsQuery.Data> {
  private val RESPONSE_NAMES = listOf("radio_broadcast_items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastItemsQuery.Data {
    var items: ProgramBroadcastItemsQuery.Radio_broadcast_items? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // No buffering is needed at this level, since only the entries are rewound.
        0 -> items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProgramBroadcastItemsQuery.Data(radio_broadcast_items = items)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastItemsQuery.Data) {
    writer.name("radio_broadcast_items")
    Items.obj().nullable().toJson(writer, customScalarAdapters, value.radio_broadcast_items)
  }

  private object Items : Adapter<ProgramBroadcastItemsQuery.Radio_broadcast_items> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastItemsQuery.Radio_broadcast_items {
      var data: List<ProgramBroadcastItemsQuery.BroadcastItem?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list and each entry may be null. A null entry is kept as a null element and never
          // reaches Item.
          0 -> data = Item.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProgramBroadcastItemsQuery.Radio_broadcast_items(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastItemsQuery.Radio_broadcast_items) {
      writer.name("data")
      Item.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * `__typename` first; the entry is then rewound for the fragment, which reads its own fields.
   */
  private object Item : Adapter<ProgramBroadcastItemsQuery.BroadcastItem> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastItemsQuery.BroadcastItem {
      var typename: String? = null
      // If __typename appears more than once, the last value is kept.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Without this rewind, the fragment adapter would begin where the loop above stopped rather
      // than at the entry's first field.
      reader.rewind()
      // typename!! throws if the entry had no __typename. The fragment is read whatever the
      // typename is.
      return ProgramBroadcastItemsQuery.BroadcastItem(typename!!, RadioBroadcastItemFieldsAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastItemsQuery.BroadcastItem) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written inline, with no name of their own, inside the entry
      // object.
      RadioBroadcastItemFieldsAdapter.toJson(writer, customScalarAdapters, value.episodeDto)
    }
  }
}
