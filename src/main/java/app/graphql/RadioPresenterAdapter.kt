/*
 * Converts ProgramDetails.RadioPresenter to and from the single JSON key name.
 * RadioBroadcastAdapter applies it to each element of radio_presenters.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RadioPresenterAdapter : Adapter<ProgramDetails.RadioPresenter> {
    private val RESPONSE_NAMES = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramDetails.RadioPresenter {
        var _name: String? = null
        while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            when (index) {
                // name is read as nullable, and if the key is absent it also stays null. A
                // presenter object therefore always decodes, even when it is empty.
                0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProgramDetails.RadioPresenter(name = _name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramDetails.RadioPresenter) {
        // No beginObject here; obj() in the caller opens and closes the object.
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
