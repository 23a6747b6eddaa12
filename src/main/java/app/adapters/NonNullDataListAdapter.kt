/*
 * Maps LatestBroadcastsData of HomeQueryData to and from JSON through its one "data" field. That
 * field is a nullable list of nullable LatestBroadcast items, which RadioBroadcastWrapperAdapter
 * converts in both directions.
 */
package app.adapters

import app.nowplaying.HomeQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DuplicatedCode", "unused")
object NonNullDataListAdapter : Adapter<HomeQueryData.LatestBroadcastsData> {
  private val RESPONSE_NAMES =
    listOf(
      "data",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeQueryData.LatestBroadcastsData {
    // Left null if "data" never appears; if it is selected twice, the later value replaces the
    // earlier one.
    var data: List<HomeQueryData.LatestBroadcast?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers each element object before RadioBroadcastWrapperAdapter reads it; a
        // JSON null list gives data = null, and a null element stays a null entry.
        0 -> data = RadioBroadcastWrapperAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return HomeQueryData.LatestBroadcastsData(
      data = data,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: HomeQueryData.LatestBroadcastsData,
  ) {
    writer.name("data")
    RadioBroadcastWrapperAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
  }
}
