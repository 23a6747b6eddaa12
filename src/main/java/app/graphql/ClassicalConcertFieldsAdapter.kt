/*
 * Builds the concert detail value from a single JSON object in two passes. The first pass collects
 * performers and eras through ClassicalComposersFieldsAdapter and each performance through the
 * nested Performance adapter. The second pass, after rewind, hands the whole object to
 * ClassicalConcertsFieldsAdapter for the list fields. toJson reverses this by writing the list
 * fragment's keys first and then the three detail keys into the same object, so it relies on the
 * caller, such as an obj() wrapper, to begin and end that object.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads the detail fields first, then the same object again from its start for the list fragment
 * it spreads, so the reader must be buffered (obj(true)).
 */
object ClassicalConcertFieldsAdapter : Adapter<ClassicalConcertFields> {
  private val RESPONSE_NAMES = listOf("classical_performers", "classical_eras", "classical_performances")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertFields {
    var performers: List<ClassicalComposersFields?>? = null
    var eras: List<ClassicalComposersFields?>? = null
    var performances: List<ClassicalConcertFields.Performance?>? = null
    while (true) {
      // Keys of the list fragment, such as id or published, are not in this list, so this pass
      // does not match them and leaves them to the second pass.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> performers = ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        1 -> eras = ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        // Performance here resolves to the private adapter object below, not to the data class
        // ClassicalConcertFields.Performance.
        2 -> performances = Performance.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The first loop has consumed the object up to its end. rewind returns to its first key so
    // that ClassicalConcertsFieldsAdapter sees every field, including the detail keys it does not
    // select.
    reader.rewind()
    val concertsFields = ClassicalConcertsFieldsAdapter.fromJson(reader, customScalarAdapters)
    // Any of the three detail lists stays null when its key is missing; only the list fragment's
    // own required field can make this read fail.
    return ClassicalConcertFields(concertsFields, performers, eras, performances)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertFields) {
    // Writes the list fragment's keys before the detail keys. Both fromJson passes select by name,
    // so this order does not have to match the JSON that was read.
    ClassicalConcertsFieldsAdapter.toJson(writer, customScalarAdapters, value.classicalConcertsFields)
    writer.name("classical_performers")
    ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.classical_performers)
    writer.name("classical_eras")
    ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.classical_eras)
    writer.name("classical_performances")
    Performance.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.classical_performances)
  }

  private object Performance : Adapter<ClassicalConcertFields.Performance> {
    private val RESPONSE_NAMES = listOf("id", "name", "duration", "audio_url", "url", "classical_composers", "images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertFields.Performance {
      var id: String? = null
      var name: String? = null
      var duration: Int? = null
      var audioUrl: String? = null
      var url: String? = null
      var composers: List<ClassicalComposersFields?>? = null
      var images: List<NewsArticleDetails.ImageDetails?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> audioUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> composers = ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Each image entry is read by UrlAdapter, and both the array and its entries may be
          // null.
          6 -> images = UrlAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field is required, so an empty performance object {} yields a Performance whose seven
      // properties are all null.
      return ClassicalConcertFields.Performance(id, name, duration, audioUrl, url, composers, images)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertFields.Performance) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("audio_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.audio_url)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("classical_composers")
      ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.classical_composers)
      writer.name("images")
      UrlAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }
}
