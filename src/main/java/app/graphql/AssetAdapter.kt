/*
 * Converts between a JSON object holding one "asset" key and EpisodeDto.MediaRefDto, passing the
 * nested value to MediaDetailsAdapter in both directions. BroadcastItemAudioAdapter calls it after
 * rewinding, so it reads from the same JSON object that held __typename.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AssetAdapter : Adapter<EpisodeDto.MediaRefDto> {
  val RESPONSE_NAMES = listOf(
  "asset")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto.MediaRefDto {
    var asset : EpisodeDto.MediaDetailsDto? = null

    // Keys are read until selectName returns anything but 0, so if "asset" never appears, asset
    // stays null.
    while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> asset = MediaDetailsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return EpisodeDto.MediaRefDto(
      asset = asset
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto.MediaRefDto) {
    writer.name("asset")
    MediaDetailsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.asset)
  }

}
