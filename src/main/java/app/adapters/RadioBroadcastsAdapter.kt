/*
 * Maps RadioBroadcastsData of RadioQueryData to and from JSON through a single nullable
 * "radio_broadcasts" object, which RadioBroadcastAdapter, wrapped by obj(), reads and writes.
 */
package app.adapters

import app.nowplaying.RadioQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DuplicatedCode", "unused")
object RadioBroadcastsAdapter : Adapter<RadioQueryData.RadioBroadcastsData> {
  private val RESPONSE_NAMES =
    listOf(
      "radio_broadcasts",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioQueryData.RadioBroadcastsData {
    // Keeps null when "radio_broadcasts" is missing, so a response without that name still builds
    // a RadioBroadcastsData.
    var radioBroadcasts: RadioQueryData.RadioBroadcast? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> radioBroadcasts = RadioBroadcastAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RadioQueryData.RadioBroadcastsData(
      radioBroadcasts = radioBroadcasts,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RadioQueryData.RadioBroadcastsData,
  ) {
    // The field name and value are written without beginObject or endObject, so the enclosing
    // object must already be open around this call.
    writer.name("radio_broadcasts")
    RadioBroadcastAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.radioBroadcasts)
  }
}
