package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads one nullable string under one key into a single-property holder, the shape of the many
 * `{ url }`, `{ name }` and `{ mid }` objects in the responses. Other keys are skipped.
 */
internal abstract class SingleStringAdapter<T : Any>(
  private val key: String,
  private val create: (String?) -> T,
  private val read: (T) -> String?,
) : Adapter<T> {
  private val responseNames = listOf(key)

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T {
    var value: String? = null
    while (reader.selectName(responseNames) == 0) {
      value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
    }
    return create(value)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) {
    writer.name(key)
    NullableStringAdapter.toJson(writer, customScalarAdapters, read(value))
  }
}
