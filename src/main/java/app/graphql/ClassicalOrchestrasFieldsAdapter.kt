/*
 * Reads and writes Classical_orchestras_fields, an id and a name that are both optional strings.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ClassicalOrchestrasFieldsAdapter : Adapter<Classical_orchestras_fields> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Classical_orchestras_fields {
    var `id`: String? = null
    var name: String? = null
    while (true) {
      // 0 is id and 1 is name; any other result ends the loop over the object's keys.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // No assertions are made, so a key left out of the JSON yields null, the same as an explicit
    // null.
    return Classical_orchestras_fields(
        id = id,
        name = name
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Classical_orchestras_fields
  ) {
    // Both keys are always written, with null values as JSON null, so the output has a fixed key
    // set.
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
