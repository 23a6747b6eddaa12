/*
 * Reads and writes ClassicalPlaylistsOverviewFields as a JSON object with id, description and
 * published keys. fromJson collects whichever keys appear into locals and builds the result at the
 * end. toJson always writes all three keys in list order.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClassicalPlaylistsOverviewFieldsAdapter : Adapter<ClassicalPlaylistsOverviewFields> {
  /**
   * Each name's position here is the index that fromJson's when branches match on, so reordering
   * this list requires reordering those branches too.
   */
  val RESPONSE_NAMES = listOf(
  "id",
  "description",
  "published")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalPlaylistsOverviewFields {
    var id: String? = null
    var description: String? = null
    var published: Boolean? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> published = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If published never arrived, published!! throws NullPointerException, whereas a missing id or
    // description simply becomes null.
    return ClassicalPlaylistsOverviewFields(
      id = id,
      description = description,
      published = published!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalPlaylistsOverviewFields) {
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

    writer.name("published")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.published)
  }
}
