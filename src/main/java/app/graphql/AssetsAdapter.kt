/*
 * Converts between a JSON object holding an "assets" array and EpisodeDto.MediaPartDto, decoding
 * each element with BroadcastItemAudioAdapter. BroadcastItemBodyAdapter calls it after rewinding
 * to the body item's start.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AssetsAdapter : Adapter<EpisodeDto.MediaPartDto> {
  val RESPONSE_NAMES = listOf(
  "assets")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto.MediaPartDto {
    var assets : List<EpisodeDto.MediaSourceDto?>? = null

    while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // The chain reads a nullable array of nullable objects. "assets": null gives null, and
        // [null, {...}] gives a two-element list whose first entry is null. obj(true) buffers each
        // element so that BroadcastItemAudioAdapter can rewind it.
        0 -> assets = BroadcastItemAudioAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return EpisodeDto.MediaPartDto(
      assets = assets
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto.MediaPartDto) {
    writer.name("assets")
    BroadcastItemAudioAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.assets)
  }

}
