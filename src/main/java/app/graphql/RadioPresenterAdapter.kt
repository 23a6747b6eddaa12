package app.graphql

import B2.d_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import x2.a_2
import x2.b_2

/**
 * name is not force-unwrapped, so a presenter with no name key still yields RadioPresenter(name =
 * null).
 */
object RadioPresenterAdapter : a_2<ProgramDetails.RadioPresenter> {
    private val RESPONSE_NAMES = listOf("name")

    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramDetails.RadioPresenter {
        var _name: String? = null
        while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            when (index) {
                0 -> _name = b_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProgramDetails.RadioPresenter(name = _name)
    }

    override fun a(writer: d_2, customScalarAdapters: CustomScalarAdapters, value: ProgramDetails.RadioPresenter) {
        writer.n("name")
        b_2.i.a(writer, customScalarAdapters, value.name)
    }
}
