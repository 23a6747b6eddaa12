/*
 * Wraps a __typename string together with a ProgramDetails that RadioBroadcastAdapter decodes.
 * fromJson reads the same JSON object twice, with a rewind between the passes. toJson puts
 * __typename and every RadioBroadcastAdapter key into one shared object.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * __typename is read first, then the same reader goes to RadioBroadcastAdapter for the
 * remaining fields.
 */
object RadioProgrammesWrapperAdapter : Adapter<RadioWrappers.RadioProgrammesWrapper> {
    /**
     * The first pass looks for this key only and ignores the nine keys that RadioBroadcastAdapter
     * handles.
     */
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioWrappers.RadioProgrammesWrapper {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The rewind resets the reader to the object's first key, so RadioBroadcastAdapter sees id
        // and the other keys even when they came before __typename.
        reader.rewind()
        val radioProgrammes = RadioBroadcastAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws if __typename was absent, even when RadioBroadcastAdapter succeeded.
        return RadioWrappers.RadioProgrammesWrapper(
            __typename = typename!!,
            radioProgrammes = radioProgrammes,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RadioWrappers.RadioProgrammesWrapper) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // This must follow the __typename pair without opening a new object, because
        // RadioBroadcastAdapter.toJson writes its keys into the current one.
        RadioBroadcastAdapter.toJson(writer, customScalarAdapters, value.radioProgrammes)
    }
}
