/*
 * Reads a core-broadcaster wrapper in two passes over one JSON object. The first pass only
 * captures __typename. rewind then moves the reader back to the start of the object, and
 * CoreBroadcasterFragmentAdapter reads that same object again. toJson writes __typename and then
 * lets the fragment adapter add its own keys to the same open object.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RadioCoreBroadcasterWrapperAdapter : Adapter<RadioWrappers.RadioCoreBroadcasterWrapper> {
    /**
     * The only key taken in the first pass; the loop ends as soon as selectName matches nothing
     * here.
     */
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioWrappers.RadioCoreBroadcasterWrapper {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without this rewind, the fragment adapter would start after the keys already consumed
        // and miss them.
        reader.rewind()
        val coreBroadcaster = CoreBroadcasterFragmentAdapter.fromJson(reader, customScalarAdapters)
        // Throws if the object had no __typename.
        return RadioWrappers.RadioCoreBroadcasterWrapper(
            __typename = typename!!,
            coreBroadcaster = coreBroadcaster,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RadioWrappers.RadioCoreBroadcasterWrapper) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CoreBroadcasterFragmentAdapter.toJson(writer, customScalarAdapters, value.coreBroadcaster)
    }
}
