/*
 * Maps one asset-details JSON object to EpisodeDto.MediaDetailsDto and back, turning the
 * snake_case keys start_time and end_time into camelCase fields. Reading walks the keys with
 * selectName, so their order in the input does not matter and a missing key leaves its field null.
 * Writing emits all five keys, nulls included.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the details of one audio asset of a broadcast item. Every field may be null.
 */
object MediaDetailsAdapter : Adapter<EpisodeDto.MediaDetailsDto> {
  /**
   * Public, and the index of each key is its branch number in fromJson, so the two must change
   * together.
   */
  val RESPONSE_NAMES = listOf("title", "duration", "start_time", "end_time", "url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EpisodeDto.MediaDetailsDto {
    var title: String? = null
    var duration: Int? = null
    var startTime: String? = null
    var endTime: String? = null
    var url: String? = null
    // selectName skips unknown keys and returns -1 at the end of the object, which ends the loop;
    // a missing url stays null, the same as the constructor's default.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> startTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> endTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EpisodeDto.MediaDetailsDto(title = title, duration = duration, startTime = startTime, endTime = endTime, url = url)
  }

  /**
   * Writes the keys in RESPONSE_NAMES order.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EpisodeDto.MediaDetailsDto) {
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("duration")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
    writer.name("start_time")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.startTime)
    writer.name("end_time")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endTime)
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
