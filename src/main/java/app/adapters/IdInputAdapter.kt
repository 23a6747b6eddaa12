/*
 * Serializes PodcastRef as an input value by writing its one "id" field as a string; reading one
 * back is refused, since fromJson always throws IllegalStateException.
 */
package app.adapters

import app.nowplaying.PodcastRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("DuplicatedCode")
object IdInputAdapter : Adapter<PodcastRef> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastRef {
    // Input-only type, not used in response parsing
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PodcastRef,
  ) {
    // Only the name and its value are written here; the enclosing object's braces are not.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
