package app.graphql

import B2.d_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import x2.a_2
import x2.b_2

/**
 * The object holds a single optional url that is never force-unwrapped. A missing key gives
 * RadioPhotoAssets(url = null) rather than an error.
 */
object RadioPhotoAssetsAdapter : a_2<ProgramDetails.RadioPhotoAssets> {
    private val RESPONSE_NAMES = listOf("url")

    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramDetails.RadioPhotoAssets {
        var _url: String? = null
        while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            when (index) {
                0 -> _url = b_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProgramDetails.RadioPhotoAssets(url = _url)
    }

    override fun a(writer: d_2, customScalarAdapters: CustomScalarAdapters, value: ProgramDetails.RadioPhotoAssets) {
        writer.n("url")
        b_2.i.a(writer, customScalarAdapters, value.url)
    }
}
