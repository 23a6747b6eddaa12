/*
 * Reads and writes ClassicalVenuesFields as a JSON object with id and name keys, both nullable
 * strings. fromJson fills locals from whichever keys appear and builds the result once selectName
 * returns no listed index. toJson writes both keys every time.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClassicalVenuesFieldsAdapter : Adapter<ClassicalVenuesFields> {
  val RESPONSE_NAMES = listOf(
  "id",
  "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalVenuesFields {
    var id: String? = null
    var name: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Example: {"id": "7"} leaves name null and yields id=7, name=null.
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ClassicalVenuesFields(
      id = id,
      name = name
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalVenuesFields) {
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
