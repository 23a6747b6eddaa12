/*
 * Builds a PodcastRef.TypenamedRef that pairs a __typename string with fields produced by
 * RefFieldsAdapter. On output, __typename is written first and RefFieldsAdapter then writes to the
 * same writer; no object is opened or closed here.
 */
package app.adapters

import app.graphql.RefFieldsAdapter
import app.nowplaying.PodcastRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Adapter for PodcastRef.TypenamedRef: reads __typename, then rewinds to read the fragment fields from the same object. */
@Suppress("DuplicatedCode", "unused")
object TypenamedRefAdapter : Adapter<PodcastRef.TypenamedRef> {
  private val RESPONSE_NAMES =
    listOf(
      "__typename",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastRef.TypenamedRef {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without rewinding, RefFieldsAdapter would start where the loop above stopped instead of at
    // the object's first name.
    reader.rewind()
    val fields = RefFieldsAdapter.fromJson(reader, customScalarAdapters)

    // typename!! throws NullPointerException if the object had no __typename.
    return PodcastRef.TypenamedRef(
      typename =
        typename!!,
      fields = fields,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PodcastRef.TypenamedRef,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    RefFieldsAdapter.toJson(writer, customScalarAdapters, value.fields)
  }
}
