/*
 * Converts the ProgramBroadcasts response between JSON and ProgramBroadcastsQuery objects, from
 * radio_broadcasts through its data list to each broadcast and its photo, audio assets, programme,
 * broadcasters and presenters. Each level reads the listed names in any order into locals and
 * builds its object once selectName stops matching, while toJson writes every name in a fixed
 * order, null values included. Broadcast is strict: every field except the photo must be present,
 * and its lists and programme accept no JSON null. The leaf adapters Url, AudioAsset and Name keep
 * absent or null values as null, while Programme requires both of its fields.
 */
package app.adapters

import app.nowplaying.ProgramBroadcastsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of ProgramBroadcasts: `radio_broadcasts { data: [...] }`.
 */
object ProgramBroadcastsDataAdapter : Adapter<ProgramBroadcastsQuery.Data> {
  private val RESPONSE_NAMES = listOf("radio_broadcasts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastsQuery.Data {
    var broadcasts: ProgramBroadcastsQuery.Radio_broadcasts? = null
    // A missing radio_broadcasts gives Data with a null field, and a repeated key keeps the last
    // object read.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      broadcasts = Broadcasts.obj().nullable().fromJson(reader, customScalarAdapters)
    }
    return ProgramBroadcastsQuery.Data(radio_broadcasts = broadcasts)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastsQuery.Data) {
    writer.name("radio_broadcasts")
    Broadcasts.obj().nullable().toJson(writer, customScalarAdapters, value.radio_broadcasts)
  }

  private object Broadcasts : Adapter<ProgramBroadcastsQuery.Radio_broadcasts> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastsQuery.Radio_broadcasts {
      var data: List<ProgramBroadcastsQuery.Broadcast?>? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // Entries may be null and are kept as null elements; only non-null entries reach
        // Broadcast.
        data = Broadcast.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
      }
      return ProgramBroadcastsQuery.Radio_broadcasts(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastsQuery.Radio_broadcasts) {
      writer.name("data")
      Broadcast.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Broadcast : Adapter<ProgramBroadcastsQuery.Broadcast> {
    /**
     * The when branches below index into this list, so adding or reordering a name means
     * renumbering them.
     */
    private val RESPONSE_NAMES = listOf("id", "name", "from", "until", "description", "radio_photo_assets",
      "radio_audio_assets", "radio_programmes", "core_broadcasters", "radio_presenters")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastsQuery.Broadcast {
      var id: String? = null
      var name: String? = null
      var from: String? = null
      var until: String? = null
      var description: String? = null
      var photo: ProgramBroadcastsQuery.Url? = null
      var audio: List<ProgramBroadcastsQuery.AudioAsset>? = null
      var programme: ProgramBroadcastsQuery.Programme? = null
      var broadcasters: List<ProgramBroadcastsQuery.Name>? = null
      var presenters: List<ProgramBroadcastsQuery.Name>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id, name, from, until and description all use the non-null StringAdapter, unlike the
          // leaf adapters, which use NullableStringAdapter.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> from = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> until = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          // Only the photo uses nullable(), so it is the one object a broadcast may lack or send
          // as null.
          5 -> photo = Url.obj().nullable().fromJson(reader, customScalarAdapters)
          // audio, broadcasters and presenters are lists without nullable() on either the list or
          // its entries, so neither may be a JSON null.
          6 -> audio = AudioAsset.obj().list().fromJson(reader, customScalarAdapters)
          // programme has no nullable() either, so a null programme object is not accepted.
          7 -> programme = Programme.obj().fromJson(reader, customScalarAdapters)
          8 -> broadcasters = Name.obj().list().fromJson(reader, customScalarAdapters)
          9 -> presenters = Name.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws if its field never appeared. For example, a broadcast missing only until
      // fails on until!!, while one missing only radio_photo_assets is built with photo null.
      return ProgramBroadcastsQuery.Broadcast(id!!, name!!, from!!, until!!, description!!, photo, audio!!, programme!!,
        broadcasters!!, presenters!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastsQuery.Broadcast) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("from")
      StringAdapter.toJson(writer, customScalarAdapters, value.from)
      writer.name("until")
      StringAdapter.toJson(writer, customScalarAdapters, value.until)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("radio_photo_assets")
      // A null photo is written as null under radio_photo_assets, not omitted.
      Url.obj().nullable().toJson(writer, customScalarAdapters, value.radioPhotoAssets)
      writer.name("radio_audio_assets")
      AudioAsset.obj().list().toJson(writer, customScalarAdapters, value.radioAudioAssets)
      writer.name("radio_programmes")
      Programme.obj().toJson(writer, customScalarAdapters, value.radioProgrammes)
      writer.name("core_broadcasters")
      Name.obj().list().toJson(writer, customScalarAdapters, value.coreBroadcasters)
      writer.name("radio_presenters")
      Name.obj().list().toJson(writer, customScalarAdapters, value.radioPresenters)
    }
  }

  private object Url : Adapter<ProgramBroadcastsQuery.Url> {
    private val RESPONSE_NAMES = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastsQuery.Url {
      var url: String? = null
      // A missing or null url gives Url(null).
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      }
      return ProgramBroadcastsQuery.Url(url)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastsQuery.Url) {
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  private object AudioAsset : Adapter<ProgramBroadcastsQuery.AudioAsset> {
    private val RESPONSE_NAMES = listOf("url", "duration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastsQuery.AudioAsset {
      var url: String? = null
      var duration: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // duration is read as an optional Int and stays null when it is absent or null.
          1 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProgramBroadcastsQuery.AudioAsset(url, duration)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastsQuery.AudioAsset) {
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
    }
  }

  private object Programme : Adapter<ProgramBroadcastsQuery.Programme> {
    private val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastsQuery.Programme {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the other leaf objects, Programme requires both id and name, and either one missing
      // makes !! throw.
      return ProgramBroadcastsQuery.Programme(id!!, name!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastsQuery.Programme) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Shared by core_broadcasters and radio_presenters, which are both read and written as lists of
   * Name.
   */
  private object Name : Adapter<ProgramBroadcastsQuery.Name> {
    private val RESPONSE_NAMES = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramBroadcastsQuery.Name {
      var name: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      }
      // An object without name gives Name(null) rather than an error.
      return ProgramBroadcastsQuery.Name(name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramBroadcastsQuery.Name) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
