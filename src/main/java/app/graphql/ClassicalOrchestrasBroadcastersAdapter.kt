/*
 * Maps a name and a core_broadcasters array to and from OrchestraBroadcastersData, with each
 * element handled by OrchestraBroadcasterFieldsAdapter through obj() and list().
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import app.graphql.HeadlineFields.CoreBroadcaster as OrchestraBroadcasterFields
import app.graphql.HeadlineFields.RadioProgrammes2 as OrchestraBroadcastersData

public object ClassicalOrchestrasBroadcastersAdapter :
    Adapter<OrchestraBroadcastersData> {
  /**
   * Position 0 selects name and 1 selects core_broadcasters in fromJson's branches.
   */
  private val RESPONSE_NAMES: List<String> = listOf("name", "core_broadcasters")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrchestraBroadcastersData {
    var name: String? = null
    var coreBroadcasters: List<OrchestraBroadcasterFields>? = null
    // Keys may come in any order; the loop stops on any index outside 0..1.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

        1 -> coreBroadcasters =
            OrchestraBroadcasterFieldsAdapter.obj().list().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // A missing name or core_broadcasters makes the matching !! throw, so both must be present in
    // the JSON.
    return OrchestraBroadcastersData(
        name = name!!,
        coreBroadcasters = coreBroadcasters!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OrchestraBroadcastersData
  ) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("core_broadcasters")
    OrchestraBroadcasterFieldsAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.coreBroadcasters)
  }
}
