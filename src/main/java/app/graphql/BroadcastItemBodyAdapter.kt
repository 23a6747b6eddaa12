/*
 * Decodes one broadcast body item by reading __typename first. Each matching type condition then
 * rewinds the reader and hands the same JSON object to AssetsAdapter or BroadcastItemTextAdapter.
 * toJson writes __typename and then the fields of whichever parts are non-null into that one
 * object, mirroring the read.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BroadcastItemBodyAdapter : Adapter<EpisodeDto.MediaItemDto> {
  /**
   * Only __typename is selected on the first pass, which leaves the part fields to the adapters
   * called after rewinding.
   */
  val RESPONSE_NAMES = listOf(
  "__typename")

  /**
   * Decodes a body item whose assets and text parts each depend on their own type condition.
   * __typename is mandatory.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto.MediaItemDto {
    var __typename : String? = null
    var assets : EpisodeDto.MediaPartDto? = null
    var text : EpisodeDto.ItemTitleDto? = null

    while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }

    // Each type condition is evaluated separately; a body item fills at most the part of its own type.
    if (
      possibleTypes("radio_broadcast_item_body_assets").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)
    ) {
      // Each nested adapter needs its own rewind, because the previous read moved the reader past
      // the object's keys.
      reader.rewind()
      assets = AssetsAdapter.fromJson(reader, customScalarAdapters)
    }

    // Example: __typename radio_broadcast_item_body_text skips the assets branch, so assets stays
    // null and only text is filled.
    if (
      possibleTypes("radio_broadcast_item_body_text").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)
    ) {
      reader.rewind()
      text = BroadcastItemTextAdapter.fromJson(reader, customScalarAdapters)
    }

    return EpisodeDto.MediaItemDto(
      typename = __typename,
      assets = assets,
      text = text
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto.MediaItemDto) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Null parts are skipped, so an item with neither part writes only __typename.
    if (value.assets != null) {
      AssetsAdapter.toJson(writer, customScalarAdapters, value.assets)
    }
    if (value.text != null) {
      BroadcastItemTextAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

}
