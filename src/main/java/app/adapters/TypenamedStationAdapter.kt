/*
 * Converts RadioBroadcastWrapper of RadioQueryData by combining a __typename string with broadcast
 * fields read by RadioBroadcastFieldsAdapter. fromJson scans the object once for __typename and
 * rewinds for the fragment, while toJson writes both through the same writer.
 */
package app.adapters

import app.graphql.RadioBroadcastFieldsAdapter
import app.nowplaying.RadioQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("DuplicatedCode", "unused")
object TypenamedStationAdapter : Adapter<RadioQueryData.RadioBroadcastWrapper> {
  private val RESPONSE_NAMES =
    listOf(
      "__typename",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioQueryData.RadioBroadcastWrapper {
    // Set only when __typename is selected; a later duplicate overwrites it.
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read from the same object again
    reader.rewind()
    val radioBroadcast = RadioBroadcastFieldsAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes typename!! throw NullPointerException, so __typename is required
    // even though the fragment adapter reads the object on its own.
    return RadioQueryData.RadioBroadcastWrapper(
      typename = typename!!,
      radioBroadcast = radioBroadcast,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RadioQueryData.RadioBroadcastWrapper,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    RadioBroadcastFieldsAdapter.toJson(writer, customScalarAdapters, value.radioBroadcast)
  }
}
