package app.graphql

import B2.d_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import x2.a_2
import x2.b_2

/**
 * This follows the same pattern as the other wrappers. __typename is read here and the rest of the
 * object by CoreBroadcasterFragmentAdapter.
 */
object RadioCoreBroadcasterWrapperAdapter : a_2<RadioWrappers.RadioCoreBroadcasterWrapper> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioWrappers.RadioCoreBroadcasterWrapper {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // This call sits between the __typename loop and the fragment read. An absent __typename
        // makes typename!! throw NullPointerException.
        reader.q()
        val coreBroadcaster = CoreBroadcasterFragmentAdapter.b(reader, customScalarAdapters)
        return RadioWrappers.RadioCoreBroadcasterWrapper(
            __typename = typename!!,
            coreBroadcaster = coreBroadcaster,
        )
    }

    /**
     * The fragment adapter writes into the same object right after __typename, mirroring the read
     * order.
     */
    override fun a(writer: d_2, customScalarAdapters: CustomScalarAdapters, value: RadioWrappers.RadioCoreBroadcasterWrapper) {
        writer.n("__typename")
        b_2.a.a(writer, customScalarAdapters, value.__typename)
        CoreBroadcasterFragmentAdapter.a(writer, customScalarAdapters, value.coreBroadcaster)
    }
}
