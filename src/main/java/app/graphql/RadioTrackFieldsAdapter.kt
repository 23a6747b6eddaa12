/*
 * Converts RadioTrackFields to and from JSON. fromJson reads keys through selectName into nullable
 * locals, delegating classical_data to ClassicalDataAdapter wrapped in obj().nullable(), and then
 * builds the track. toJson writes the seven keys back in the same order. Only id is treated as
 * required, on both the read and the write side.
 */
package app.graphql

import app.graphql.RadioTrackFields.ClassicalData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

  object RadioTrackFieldsAdapter : Adapter<RadioTrackFields> {
    private val RESPONSE_NAMES = listOf(
      "id",
      "slug",
      "artist",
      "name",
      "summary",
      "cover_url",
      "classical_data"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RadioTrackFields {
      // id starts null even though the result needs it, so an input without an id key fails when
      // the object is built.
      var id: String? = null
      var slug: String? = null
      var artist: String? = null
      var name: String? = null
      var summary: String? = null
      var cover_url: String? = null
      var classical_data: ClassicalData2? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter, unlike NullableStringAdapter, expects a non-null string, so a null id
          // value fails here rather than later.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> artist = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> summary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> cover_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A null classical_data value stays null; an object value is decoded field by field by
          // ClassicalDataAdapter.
          6 -> classical_data = ClassicalDataAdapter.obj().nullable()
            .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id!! throws a NullPointerException when no id key was read, e.g. a response object holding
      // only slug and name.
      return RadioTrackFields(
        id = id!!,
        slug = slug,
        artist = artist,
        name = name,
        summary = summary,
        coverUrl = cover_url,
        classicalData = classical_data
      )
    }

    /**
     * Output key names follow the JSON schema, so coverUrl is written as cover_url and
     * classicalData as classical_data.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RadioTrackFields) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("artist")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.artist)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("summary")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.summary)
      writer.name("cover_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.coverUrl)
      writer.name("classical_data")
      ClassicalDataAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.classicalData)
    }
  }
