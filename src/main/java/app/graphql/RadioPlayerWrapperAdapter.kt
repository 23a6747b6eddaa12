/*
 * Reads a player wrapper by taking __typename in a first pass, rewinding to the start of the
 * object, and letting PlayerFragmentAdapter read the full object again into the nested player.
 * toJson writes __typename and then the fragment's keys into the same open object.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RadioPlayerWrapperAdapter : Adapter<RadioWrappers.RadioPlayerWrapper> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioWrappers.RadioPlayerWrapper {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The loop stops at the first selectName result other than 0, which is where the
                // rewind takes over.
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Needed so that PlayerFragmentAdapter sees the object from its first key.
        reader.rewind()
        val player = PlayerFragmentAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws if no __typename was present.
        return RadioWrappers.RadioPlayerWrapper(
            __typename = typename!!,
            player = player,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RadioWrappers.RadioPlayerWrapper) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PlayerFragmentAdapter.toJson(writer, customScalarAdapters, value.player)
    }
}
