/*
 * Turns the two count objects of the query into a Data value and back. fromJson walks the
 * top-level keys by index and hands each count object to the nested Count adapter, wrapped in
 * obj() and nullable(), so a JSON null under either key becomes a null Count. toJson writes both
 * keys in a fixed order, even when a value is null.
 */
package app.adapters

import app.nowplaying.ProgramContentCountQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of ProgramContentCount: the totals of `radio_broadcasts`
 * and `radio_broadcast_items`.
 */
object ProgramContentCountDataAdapter : Adapter<ProgramContentCountQuery.Data> {
  private val RESPONSE_NAMES = listOf("radio_broadcasts", "radio_broadcast_items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramContentCountQuery.Data {
    var broadcasts: ProgramContentCountQuery.Count? = null
    var broadcastItems: ProgramContentCountQuery.Count? = null
    while (true) {
      // Index 0 or 1 names a known key, and any other result of selectName ends the loop. A key
      // that appears twice keeps its last value.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> broadcasts = Count.obj().nullable().fromJson(reader, customScalarAdapters)
        1 -> broadcastItems = Count.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProgramContentCountQuery.Data(radio_broadcasts = broadcasts, radio_broadcast_items = broadcastItems)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramContentCountQuery.Data) {
    writer.name("radio_broadcasts")
    Count.obj().nullable().toJson(writer, customScalarAdapters, value.radio_broadcasts)
    writer.name("radio_broadcast_items")
    Count.obj().nullable().toJson(writer, customScalarAdapters, value.radio_broadcast_items)
  }

  private object Count : Adapter<ProgramContentCountQuery.Count> {
    private val RESPONSE_NAMES = listOf("total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramContentCountQuery.Count {
      var total: Int? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        total = IntAdapter.fromJson(reader, customScalarAdapters)
      }
      // A count object without a total key leaves total null and fails at this !!. So {} under
      // radio_broadcasts is rejected, while a JSON null there yields a null Count.
      return ProgramContentCountQuery.Count(total = total!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramContentCountQuery.Count) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }
}
