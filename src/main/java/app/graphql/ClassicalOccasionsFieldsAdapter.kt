/*
 * Reads and writes the id and name pair of Classical_occasions_fields, where either value may be
 * JSON null.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ClassicalOccasionsFieldsAdapter : Adapter<Classical_occasions_fields> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Classical_occasions_fields {
    var `id`: String? = null
    var name: String? = null
    while (true) {
      // Index 0 is id and 1 is name, matching RESPONSE_NAMES; any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // Nothing is asserted here, so an absent key simply leaves its property null.
    return Classical_occasions_fields(
        id = id,
        name = name
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Classical_occasions_fields
  ) {
    // A null property is still written, as an explicit JSON null under its key.
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
