/*
 * Converts ClassicalComposersFields to and from JSON with Apollo's streaming reader and writer,
 * mapping the id and name keys to nullable strings.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClassicalComposersFieldsAdapter : Adapter<ClassicalComposersFields> {
  private val RESPONSE_NAMES = listOf("id", "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalComposersFields {
    var id: String? = null
    var name: String? = null

    while(true) {
      // selectName returns the position of the next key in RESPONSE_NAMES, so 0 fills id and 1
      // fills name; any other result ends the loop, and absent keys stay null.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ClassicalComposersFields(
      id = id,
      name = name,
    )
  }

  /**
   * Both keys are written, null values included, without opening an object here, so the caller
   * must already be inside one.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ClassicalComposersFields) {
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
