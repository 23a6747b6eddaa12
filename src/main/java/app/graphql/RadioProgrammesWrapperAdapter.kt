package app.graphql

import B2.d_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import x2.a_2
import x2.b_2

/**
 * __typename is read first, then the same reader goes to ProgrammesFragmentAdapter for the
 * remaining fields.
 */
object RadioProgrammesWrapperAdapter : a_2<RadioWrappers.RadioProgrammesWrapper> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioWrappers.RadioProgrammesWrapper {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // This call must stay between the __typename loop and the fragment read. A response
        // without __typename throws at typename!!.
        reader.q()
        val radioProgrammes = ProgrammesFragmentAdapter.b(reader, customScalarAdapters)
        return RadioWrappers.RadioProgrammesWrapper(
            __typename = typename!!,
            radioProgrammes = radioProgrammes,
        )
    }

    /**
     * The write order matches the read order: __typename first, then the fragment's own fields.
     */
    override fun a(writer: d_2, customScalarAdapters: CustomScalarAdapters, value: RadioWrappers.RadioProgrammesWrapper) {
        writer.n("__typename")
        b_2.a.a(writer, customScalarAdapters, value.__typename)
        ProgrammesFragmentAdapter.a(writer, customScalarAdapters, value.radioProgrammes)
    }
}
