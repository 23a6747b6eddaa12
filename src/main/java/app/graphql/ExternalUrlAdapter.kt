/*
 * Maps a JSON object holding a single optional url to and from ExternalUrlData;
 * ClassicalOrchestrasAdapter calls it for radio_photo_assets.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.HeadlineFields.RadioPhotoAssets2 as ExternalUrlData

public object ExternalUrlAdapter : Adapter<ExternalUrlData> {
  private val RESPONSE_NAMES: List<String> = listOf("url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExternalUrlData {
    var url: String? = null
    // Only index 0 is recognized, so the first result other than 0 ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // url stays null when the key is absent or holds JSON null.
    return ExternalUrlData(
        url = url
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExternalUrlData
  ) {
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
