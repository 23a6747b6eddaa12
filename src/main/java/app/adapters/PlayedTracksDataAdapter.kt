/*
 * Turns the JSON response of the RadioTrackPlays query into PlayedTracksQuery.Data and writes it
 * back. Data passes radio_track_plays to Plays, Plays passes each list entry to Play, and Play
 * passes the nested track to Track. Track reads __typename and leaves the track's own fields to
 * RadioTrackFieldsAdapter. Reading a track needs a buffered reader: Play wraps Track in obj(true),
 * so the track object can be rewound and read a second time.
 */
package app.adapters

import app.graphql.RadioTrackFieldsAdapter
import app.nowplaying.PlayedTracksQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of RadioTrackPlays: `radio_track_plays { total data: [...] }`,
 * each play with its times, artist and song and its track (`__typename` plus the track fragment).
 */
object PlayedTracksDataAdapter : Adapter<PlayedTracksQuery.Data> {
  private val RESPONSE_NAMES = listOf("radio_track_plays")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayedTracksQuery.Data {
    var plays: PlayedTracksQuery.Radio_track_plays? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // radio_track_plays may be null or absent, in which case Data holds null.
        0 -> plays = Plays.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PlayedTracksQuery.Data(radio_track_plays = plays)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayedTracksQuery.Data) {
    writer.name("radio_track_plays")
    Plays.obj().nullable().toJson(writer, customScalarAdapters, value.radio_track_plays)
  }

  private object Plays : Adapter<PlayedTracksQuery.Radio_track_plays> {
    private val RESPONSE_NAMES = listOf("total", "data")

    /**
     * total is required and read as an Int, while data may be null. A response with plays but no
     * total key fails at total!!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayedTracksQuery.Radio_track_plays {
      var total: Int? = null
      var data: List<PlayedTracksQuery.PlayedTrackDto>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
          // The list may be null, but each entry goes through obj() without nullable(), so a null
          // entry inside the array is not mapped to null.
          1 -> data = Play.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlayedTracksQuery.Radio_track_plays(total = total!!, data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayedTracksQuery.Radio_track_plays) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
      writer.name("data")
      Play.obj().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Play : Adapter<PlayedTracksQuery.PlayedTrackDto> {
    private val RESPONSE_NAMES = listOf("id", "from", "until", "artist", "song", "radio_tracks")

    /**
     * Only id is required. The play's times, artist and song are nullable strings, and its track
     * is read by Track when present.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayedTracksQuery.PlayedTrackDto {
      var id: String? = null
      var from: String? = null
      var until: String? = null
      var artist: String? = null
      var song: String? = null
      var track: PlayedTracksQuery.RadioTrackWrapper? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> from = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> until = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> artist = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> song = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole track object, and Track depends on this for its rewind.
          // The same obj(true) is used in toJson below.
          5 -> track = Track.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlayedTracksQuery.PlayedTrackDto(id!!, from, until, artist, song, track)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayedTracksQuery.PlayedTrackDto) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      // The model's property names differ from the JSON keys: startedAt is written as from,
      // endedAt as until and name as song. The pairs keep the order of RESPONSE_NAMES.
      listOf("from" to value.startedAt, "until" to value.endedAt, "artist" to value.artist, "song" to value.name)
        .forEach { (name, text) ->
          writer.name(name)
          NullableStringAdapter.toJson(writer, customScalarAdapters, text)
        }
      writer.name("radio_tracks")
      Track.obj(true).nullable().toJson(writer, customScalarAdapters, value.radioTrackWrapper)
    }
  }

  /**
   * `__typename` first; the object is then rewound for the fragment, which reads its own fields.
   */
  private object Track : Adapter<PlayedTracksQuery.RadioTrackWrapper> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayedTracksQuery.RadioTrackWrapper {
      var typename: String? = null
      // Loops while selectName returns 0. Since __typename is the only name in the list, every
      // other key is skipped, and the loop ends at -1 with the whole object read.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      // typename!! fails when the track has no __typename. The fragment adapter then reads the
      // same object from its first key.
      return PlayedTracksQuery.RadioTrackWrapper(typename!!, RadioTrackFieldsAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayedTracksQuery.RadioTrackWrapper) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object right after __typename, not into a nested
      // object of their own.
      RadioTrackFieldsAdapter.toJson(writer, customScalarAdapters, value.radioTrack)
    }
  }
}
