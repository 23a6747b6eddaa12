/*
 * Decodes one audio item by reading __typename first. If the type condition matches, it rewinds
 * and lets AssetAdapter read the asset from the same JSON object. toJson writes the same flat
 * shape: __typename followed by the asset key, all in one object.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BroadcastItemAudioAdapter : Adapter<EpisodeDto.MediaSourceDto> {
  val RESPONSE_NAMES = listOf(
  "__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto.MediaSourceDto {
    var __typename : String? = null
    var asset : EpisodeDto.MediaRefDto? = null

    while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename ends decoding with IllegalStateException, because no type condition can
    // be evaluated without it.
    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }

    // The asset fragment is read only when __typename is
    // radio_broadcast_item_body_audio_asset. Otherwise asset stays null.
    if (
      possibleTypes("radio_broadcast_item_body_audio_asset").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)
    ) {
      // Rewinding returns to the start of the object, which AssetsAdapter keeps buffered through
      // obj(true).
      reader.rewind()
      asset = AssetAdapter.fromJson(reader, customScalarAdapters)
    }

    return EpisodeDto.MediaSourceDto(
      typename = __typename,
      asset = asset
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto.MediaSourceDto) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // A null asset writes no "asset" key at all, so the output holds only __typename.
    if (value.asset != null) {
      AssetAdapter.toJson(writer, customScalarAdapters, value.asset)
    }
  }

}
