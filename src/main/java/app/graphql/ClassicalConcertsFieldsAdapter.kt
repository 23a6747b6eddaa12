/*
 * Reads a concert list entry key by key into local variables, then builds ClassicalConcertsFields.
 * The venue, composers and broadcasters are delegated to their own adapters, wrapped in obj(),
 * list() and nullable(). toJson writes the seven keys in RESPONSE_NAMES order, with null for empty
 * optional values. ClassicalConcertFieldsAdapter calls this fromJson after rewinding the same
 * object, so it also meets the detail keys and leaves them unmatched.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ClassicalConcertsFieldsAdapter : Adapter<ClassicalConcertsFields> {
  /**
   * This list is public, and the branch indexes 0 to 6 in fromJson follow its order, so inserting
   * a name shifts every later branch.
   */
  val RESPONSE_NAMES = listOf(
  "id",
  "name",
  "published",
  "recording_date",
  "classical_venues",
  "classical_composers",
  "core_broadcasters")

  /**
   * Every field may be missing or null except published, which must be present and non-null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertsFields {
    var id: String? = null
    var name: String? = null
    var published: Boolean? = null
    var recordingDate: String? = null
    var venue: ClassicalVenuesFields? = null
    var composers: List<ClassicalComposersFields?>? = null
    var broadcasters: List<ProgramDetails.CoreBroadcaster>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> published = BooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> recordingDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The venue is a single object, not a list, and a null or absent venue gives a null
        // classical_venues.
        4 -> venue = ClassicalVenuesFieldsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        5 -> composers = ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        // Unlike composers, the broadcaster entries have no nullable() layer, so the array itself
        // may be null but each entry must be an object.
        6 -> broadcasters = CoreBroadcasterAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // For {"published": true} alone, the result has published true and every other property null.
    return ClassicalConcertsFields(
      id = id,
      name = name,
      published = published!!,
      recording_date = recordingDate,
      classical_venues = venue,
      classical_composers = composers,
      core_broadcasters = broadcasters
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertsFields) {
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("published")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.published)
    writer.name("recording_date")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.recording_date)
    writer.name("classical_venues")
    ClassicalVenuesFieldsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.classical_venues)
    writer.name("classical_composers")
    ClassicalComposersFieldsAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.classical_composers)
    writer.name("core_broadcasters")
    CoreBroadcasterAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.core_broadcasters)
  }
}
