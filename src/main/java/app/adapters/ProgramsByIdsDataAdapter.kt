/*
 * Maps the query's one top-level key to a Data value and back. fromJson goes from Data to the
 * Programmes object to the data array, and hands each entry whole to
 * RadioProgrammesWrapperAdapter. The nullable() layers let a null array or a null entry pass
 * through as null. toJson writes the same nesting in the same order.
 */
package app.adapters

import app.graphql.RadioProgrammesWrapperAdapter
import app.graphql.RadioWrappers
import app.nowplaying.ProgramsByIdsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of ProgramsByIds: `radio_programmes { data: [...] }`, whose
 * entries are `__typename` plus the programme fragment, read from the same (buffered) entry.
 */
object ProgramsByIdsDataAdapter : Adapter<ProgramsByIdsQuery.Data> {
  private val RESPONSE_NAMES = listOf("radio_programmes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramsByIdsQuery.Data {
    var programmes: ProgramsByIdsQuery.Radio_programmes? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // If no radio_programmes key is read, programmes stays null and the Data carries null.
        0 -> programmes = Programmes.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProgramsByIdsQuery.Data(radio_programmes = programmes)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramsByIdsQuery.Data) {
    writer.name("radio_programmes")
    Programmes.obj().nullable().toJson(writer, customScalarAdapters, value.radio_programmes)
  }

  private object Programmes : Adapter<ProgramsByIdsQuery.Radio_programmes> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramsByIdsQuery.Radio_programmes {
      var data: List<RadioWrappers.RadioProgrammesWrapper?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain reads from the outside in: a nullable array, then the list, then a nullable
          // entry, then a buffered object. For example, [null, {...}] gives a list whose first
          // element is null.
          0 -> data = RadioProgrammesWrapperAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProgramsByIdsQuery.Radio_programmes(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramsByIdsQuery.Radio_programmes) {
      writer.name("data")
      RadioProgrammesWrapperAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }
}
