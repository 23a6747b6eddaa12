/*
 * Converts ProgramDetails.RadioPhotoAssets to and from the single JSON key url.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RadioPhotoAssetsAdapter : Adapter<ProgramDetails.RadioPhotoAssets> {
    private val RESPONSE_NAMES = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramDetails.RadioPhotoAssets {
        var _url: String? = null
        while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            when (index) {
                // The loop ends on the first selectName result other than 0. A missing url and a
                // JSON null both give url = null, so the two cases cannot be told apart
                // afterwards.
                0 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProgramDetails.RadioPhotoAssets(url = _url)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramDetails.RadioPhotoAssets) {
        // Writes only the pair; RadioBroadcastAdapter's obj() wrapper supplies the enclosing
        // object.
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
