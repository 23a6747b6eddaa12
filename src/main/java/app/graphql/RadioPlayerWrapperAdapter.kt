package app.graphql

import B2.d_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import x2.a_2
import x2.b_2

/**
 * This adapter reads only __typename itself. It then hands the same reader to
 * PlayerFragmentAdapter for the fragment's fields.
 */
object RadioPlayerWrapperAdapter : a_2<RadioWrappers.RadioPlayerWrapper> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioWrappers.RadioPlayerWrapper {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // This call runs only after the __typename loop stops and before the fragment adapter
        // reads. If __typename never appeared, typename!! below throws.
        reader.q()
        val player = PlayerFragmentAdapter.b(reader, customScalarAdapters)
        return RadioWrappers.RadioPlayerWrapper(
            __typename = typename!!,
            player = player,
        )
    }

    override fun a(writer: d_2, customScalarAdapters: CustomScalarAdapters, value: RadioWrappers.RadioPlayerWrapper) {
        writer.n("__typename")
        b_2.a.a(writer, customScalarAdapters, value.__typename)
        PlayerFragmentAdapter.a(writer, customScalarAdapters, value.player)
    }
}
