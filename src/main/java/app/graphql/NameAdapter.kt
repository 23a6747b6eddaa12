/*
 * Converts between a JSON object with one "name" key and EpisodeDto.BroadcasterDto, treating name
 * as a nullable string in both directions.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameAdapter : Adapter<EpisodeDto.BroadcasterDto> {
  val RESPONSE_NAMES = listOf(
  "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto.BroadcasterDto {
    var name: String? = null

    // If "name" matches twice, the later value wins because each match reassigns name. The loop
    // ends once selectName returns anything other than 0.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return EpisodeDto.BroadcasterDto(
      name = name
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto.BroadcasterDto) {
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
