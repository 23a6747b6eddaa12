/*
 * Turns the JSON response of the GetNowPlaying query into GetNowPlayingQuery.Data and writes such
 * a value back to JSON. The top-level adapter passes its two keys to private nested adapters.
 * Track plays and broadcasts each go down their own chain of adapters, and each adapter passes its
 * object or list values one level deeper. Every fromJson gathers values into local variables in a
 * selectName loop and builds the model only after the object ends. Every toJson writes the keys in
 * RESPONSE_NAMES order and does not open or close the object itself. The adapters are stateless
 * objects and share no mutable data.
 */
package app.adapters

import app.nowplaying.GetNowPlayingQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of GetNowPlaying. Each nested adapter reads its keys in the
 * order of NowPlayingSelections; a key the server leaves out keeps its nullable property null, and
 * a missing non-null key fails with a NullPointerException.
 */
object NowPlayingDataAdapter : Adapter<GetNowPlayingQuery.Data> {
  /**
   * selectName returns a position in this list, so each index in the when below stands for the key
   * at that position. A key that is not in the list is skipped by the reader and never reaches the
   * when.
   */
  private val RESPONSE_NAMES = listOf("radio_track_plays", "radio_broadcasts")

  /**
   * Loops until selectName returns -1 at the end of the object. Keys may arrive in any order, and
   * a repeated key overwrites the earlier value. Neither key is required, so an empty object {}
   * yields Data with both properties null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Data {
    var radioTrackPlays: GetNowPlayingQuery.Radio_track_plays? = null
    var radioBroadcasts: GetNowPlayingQuery.Radio_broadcasts? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() opens and closes the nested object around RadioTrackPlays. nullable() sits outside
        // it, so a JSON null becomes null before obj() would try to open an object.
        0 -> radioTrackPlays = RadioTrackPlays.obj().nullable().fromJson(reader, customScalarAdapters)
        // Same pattern as the branch above, with RadioBroadcasts reading the nested object.
        1 -> radioBroadcasts = RadioBroadcasts.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetNowPlayingQuery.Data(radio_track_plays = radioTrackPlays, radio_broadcasts = radioBroadcasts)
  }

  /**
   * Writes both keys in RESPONSE_NAMES order and emits JSON null for a missing value rather than
   * leaving the key out, so fromJson can read the output back.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Data) {
    writer.name("radio_track_plays")
    RadioTrackPlays.obj().nullable().toJson(writer, customScalarAdapters, value.radio_track_plays)
    writer.name("radio_broadcasts")
    RadioBroadcasts.obj().nullable().toJson(writer, customScalarAdapters, value.radio_broadcasts)
  }

  /**
   * Wraps the list of track plays as {"data": [...]}. The list may be null, but each entry goes
   * through obj() without nullable(), so a null entry inside the array is not mapped to null.
   */
  private object RadioTrackPlays : Adapter<GetNowPlayingQuery.Radio_track_plays> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Radio_track_plays {
      var data: List<GetNowPlayingQuery.Data1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads the JSON array and obj() reads each element object. nullable() wraps the
          // whole list, so "data": null gives null and "data": [] gives an empty list.
          0 -> data = TrackPlay.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNowPlayingQuery.Radio_track_plays(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Radio_track_plays) {
      writer.name("data")
      // Uses the same adapter chain as fromJson, so a written list reads back to an equal list.
      TrackPlay.obj().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Reads one track play. Only id is required; the times, artist, song, chart positions and track
   * may each be null or absent.
   */
  private object TrackPlay : Adapter<GetNowPlayingQuery.Data1> {
    /**
     * The order here must match the when branches below: index 5 is cms_chart_edition_positions
     * and index 6 is radio_tracks.
     */
    private val RESPONSE_NAMES = listOf("id", "from", "until", "artist", "song", "cms_chart_edition_positions", "radio_tracks")

    /**
     * Worked example: for {"id":"7","song":"X"} the loop sets id and song, then selectName returns
     * -1. The other five locals stay null, and the result is Data1 with id "7" and song "X".
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Data1 {
      var id: String? = null
      var from: String? = null
      var until: String? = null
      var artist: String? = null
      var song: String? = null
      var positions: GetNowPlayingQuery.Cms_chart_edition_positions? = null
      var radioTracks: GetNowPlayingQuery.Radio_tracks? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id goes through StringAdapter, which expects a string. The next four keys use
          // NullableStringAdapter, which also accepts JSON null.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> from = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> until = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> artist = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> song = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A play carries at most one chart positions object here, not a list.
          5 -> positions = ChartEditionPositions.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> radioTracks = RadioTracks.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The id check runs only after the loop, so a play without an id fails once its whole object
      // has already been consumed.
      return GetNowPlayingQuery.Data1(
        id = id!!,
        from = from,
        until = until,
        artist = artist,
        song = song,
        cms_chart_edition_positions = positions,
        radio_tracks = radioTracks,
      )
    }

    /**
     * Writes all seven keys, with null values written as JSON null. id goes through the non-null
     * StringAdapter to match its non-null type.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Data1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("from")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.from)
      writer.name("until")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.until)
      writer.name("artist")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.artist)
      writer.name("song")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.song)
      writer.name("cms_chart_edition_positions")
      ChartEditionPositions.obj().nullable().toJson(writer, customScalarAdapters, value.cms_chart_edition_positions)
      writer.name("radio_tracks")
      RadioTracks.obj().nullable().toJson(writer, customScalarAdapters, value.radio_tracks)
    }
  }

  /**
   * Reads one chart position entry: three nullable strings and a nested editions object. position
   * is read as a string, not as a number.
   */
  private object ChartEditionPositions : Adapter<GetNowPlayingQuery.Cms_chart_edition_positions> {
    private val RESPONSE_NAMES = listOf("track_id", "title", "position", "cms_chart_editions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Cms_chart_edition_positions {
      var trackId: String? = null
      var title: String? = null
      var position: String? = null
      var editions: GetNowPlayingQuery.Cms_chart_editions? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> trackId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> position = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> editions = ChartEditions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The arguments are positional. The Cms_chart_edition_positions constructor must take
      // track_id, title, position and cms_chart_editions in this order, the same names toJson
      // reads below.
      return GetNowPlayingQuery.Cms_chart_edition_positions(trackId, title, position, editions)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Cms_chart_edition_positions) {
      writer.name("track_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.track_id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("position")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.position)
      writer.name("cms_chart_editions")
      ChartEditions.obj().nullable().toJson(writer, customScalarAdapters, value.cms_chart_editions)
    }
  }

  /**
   * Holds only a nullable id, so an editions object without that key gives
   * Cms_chart_editions(null).
   */
  private object ChartEditions : Adapter<GetNowPlayingQuery.Cms_chart_editions> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Cms_chart_editions {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNowPlayingQuery.Cms_chart_editions(id)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Cms_chart_editions) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Reads the track that was played. id is its only required field; classical_data is passed to
   * ClassicalData when the key is present and not null.
   */
  private object RadioTracks : Adapter<GetNowPlayingQuery.Radio_tracks> {
    private val RESPONSE_NAMES = listOf("id", "slug", "artist", "name", "summary", "cover_url", "classical_data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Radio_tracks {
      var id: String? = null
      var slug: String? = null
      var artist: String? = null
      var name: String? = null
      var summary: String? = null
      var coverUrl: String? = null
      var classicalData: GetNowPlayingQuery.Classical_data? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As in TrackPlay, only id uses the non-null StringAdapter.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> artist = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> summary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> coverUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> classicalData = ClassicalData.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The arguments follow RESPONSE_NAMES order. After id, the constructor's next six parameters
      // must be slug, artist, name, summary, cover_url and classical_data, in that order.
      return GetNowPlayingQuery.Radio_tracks(id!!, slug, artist, name, summary, coverUrl, classicalData)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Radio_tracks) {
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
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cover_url)
      writer.name("classical_data")
      ClassicalData.obj().nullable().toJson(writer, customScalarAdapters, value.classical_data)
    }
  }

  /**
   * Handles seven nullable string keys by index rather than one variable each. RESPONSE_NAMES is
   * therefore the one list that both fromJson and toJson follow.
   */
  private object ClassicalData : Adapter<GetNowPlayingQuery.Classical_data> {
    private val RESPONSE_NAMES =
      listOf("composer", "ensemble", "conductor", "soloist_ensemble", "complete_work", "label_number", "label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Classical_data {
      // All seven fields are nullable strings, read by their position in RESPONSE_NAMES.
      val values = arrayOfNulls<String>(RESPONSE_NAMES.size)
      // Worked example: for {"label":"L","composer":"C"} selectName returns 6 and then 0, filling
      // values[6] and values[0]. The next call returns -1, and the other five slots stay null.
      while (true) {
        val index = reader.selectName(RESPONSE_NAMES)
        // Any result outside 0..6 ends the loop; -1 is what selectName returns at the end of the
        // object.
        if (index !in RESPONSE_NAMES.indices) break
        values[index] = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      }
      // values[i] belongs to RESPONSE_NAMES[i], so the Classical_data parameters must follow
      // RESPONSE_NAMES order. A new key has to be added here, to RESPONSE_NAMES and to the list in
      // toJson.
      return GetNowPlayingQuery.Classical_data(values[0], values[1], values[2], values[3], values[4], values[5], values[6])
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Classical_data) {
      // This list must keep RESPONSE_NAMES order, because forEachIndexed below pairs the two lists
      // by index. A mismatch would write a value under the wrong key.
      val values = listOf(
        value.composer, value.ensemble, value.conductor, value.soloist_ensemble,
        value.complete_work, value.label_number, value.label,
      )
      RESPONSE_NAMES.forEachIndexed { index, name ->
        writer.name(name)
        NullableStringAdapter.toJson(writer, customScalarAdapters, values[index])
      }
    }
  }

  /**
   * Same shape as RadioTrackPlays, but its list entries are broadcasts read by Broadcast. Again
   * the list may be null, but an entry inside it may not.
   */
  private object RadioBroadcasts : Adapter<GetNowPlayingQuery.Radio_broadcasts> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Radio_broadcasts {
      var data: List<GetNowPlayingQuery.Data2>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> data = Broadcast.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNowPlayingQuery.Radio_broadcasts(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Radio_broadcasts) {
      writer.name("data")
      Broadcast.obj().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Reads one broadcast. Unlike TrackPlay, most keys here are required: the six strings,
   * radio_programmes, core_broadcasters and radio_presenters must be present and non-null. Only
   * radio_photo_assets and player may be null.
   */
  private object Broadcast : Adapter<GetNowPlayingQuery.Data2> {
    private val RESPONSE_NAMES = listOf(
      "id", "from", "until", "name", "slug", "description", "radio_programmes",
      "radio_photo_assets", "core_broadcasters", "radio_presenters", "player",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Data2 {
      var id: String? = null
      var from: String? = null
      var until: String? = null
      var name: String? = null
      var slug: String? = null
      var description: String? = null
      var radioProgrammes: GetNowPlayingQuery.Radio_programmes? = null
      var radioPhotoAssets: GetNowPlayingQuery.Radio_photo_assets1? = null
      var coreBroadcasters: List<GetNowPlayingQuery.Core_broadcaster>? = null
      var radioPresenters: List<GetNowPlayingQuery.Radio_presenter>? = null
      var player: GetNowPlayingQuery.Player? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // from and until are read with StringAdapter here, while TrackPlay reads its from and
          // until as nullable.
          1 -> from = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> until = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          // There is no nullable() here, so radio_programmes has to be an object and a JSON null
          // is not mapped to null.
          6 -> radioProgrammes = RadioProgrammes.obj().fromJson(reader, customScalarAdapters)
          7 -> radioPhotoAssets = BroadcastPhotoAssets.obj().nullable().fromJson(reader, customScalarAdapters)
          // Neither the list nor its entries are nullable. An empty array is the only accepted way
          // to send no broadcasters, and the same holds for radio_presenters below.
          8 -> coreBroadcasters = CoreBroadcaster.obj().list().fromJson(reader, customScalarAdapters)
          9 -> radioPresenters = RadioPresenter.obj().list().fromJson(reader, customScalarAdapters)
          10 -> player = Player.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The nine !! checks run in argument order, so when several required keys are missing, the
      // first failure is reported for id.
      return GetNowPlayingQuery.Data2(
        id = id!!,
        from = from!!,
        until = until!!,
        name = name!!,
        slug = slug!!,
        description = description!!,
        radio_programmes = radioProgrammes!!,
        radio_photo_assets = radioPhotoAssets,
        core_broadcasters = coreBroadcasters!!,
        radio_presenters = radioPresenters!!,
        player = player,
      )
    }

    /**
     * Writes all eleven keys in RESPONSE_NAMES order. Required values go through adapters without
     * nullable(), matching the non-null types of Data2.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Data2) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("from")
      StringAdapter.toJson(writer, customScalarAdapters, value.from)
      writer.name("until")
      StringAdapter.toJson(writer, customScalarAdapters, value.until)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("radio_programmes")
      RadioProgrammes.obj().toJson(writer, customScalarAdapters, value.radio_programmes)
      writer.name("radio_photo_assets")
      BroadcastPhotoAssets.obj().nullable().toJson(writer, customScalarAdapters, value.radio_photo_assets)
      writer.name("core_broadcasters")
      CoreBroadcaster.obj().list().toJson(writer, customScalarAdapters, value.core_broadcasters)
      writer.name("radio_presenters")
      RadioPresenter.obj().list().toJson(writer, customScalarAdapters, value.radio_presenters)
      writer.name("player")
      Player.obj().nullable().toJson(writer, customScalarAdapters, value.player)
    }
  }

  /**
   * Reads a broadcast's programme, from which only its photo assets object is selected. That
   * object may be null or absent.
   */
  private object RadioProgrammes : Adapter<GetNowPlayingQuery.Radio_programmes> {
    private val RESPONSE_NAMES = listOf("radio_photo_assets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNowPlayingQuery.Radio_programmes {
      var radioPhotoAssets: GetNowPlayingQuery.Radio_photo_assets? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> radioPhotoAssets = ProgrammePhotoAssets.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNowPlayingQuery.Radio_programmes(radioPhotoAssets)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNowPlayingQuery.Radio_programmes) {
      writer.name("radio_photo_assets")
      ProgrammePhotoAssets.obj().nullable().toJson(writer, customScalarAdapters, value.radio_photo_assets)
    }
  }

  /**
   * Passes SingleStringAdapter the key "url", a lambda that builds Radio_photo_assets from one
   * value, and a lambda that returns its url.
   */
  private object ProgrammePhotoAssets : SingleStringAdapter<GetNowPlayingQuery.Radio_photo_assets>(
    "url", { GetNowPlayingQuery.Radio_photo_assets(it) }, { it.url },
  )

  /**
   * Takes the same key and lambdas as ProgrammePhotoAssets, but for Radio_photo_assets1, the type
   * Broadcast uses for its own photo assets. The two model types differ, so each needs its own
   * object.
   */
  private object BroadcastPhotoAssets : SingleStringAdapter<GetNowPlayingQuery.Radio_photo_assets1>(
    "url", { GetNowPlayingQuery.Radio_photo_assets1(it) }, { it.url },
  )

  /**
   * Broadcast passes each entry of the core_broadcasters array through this adapter inside obj(),
   * with "name" as the key.
   */
  private object CoreBroadcaster : SingleStringAdapter<GetNowPlayingQuery.Core_broadcaster>(
    "name", { GetNowPlayingQuery.Core_broadcaster(it) }, { it.name },
  )

  /**
   * Broadcast passes each radio_presenters entry through this adapter, with "name" as the key,
   * just as CoreBroadcaster does for broadcasters.
   */
  private object RadioPresenter : SingleStringAdapter<GetNowPlayingQuery.Radio_presenter>(
    "name", { GetNowPlayingQuery.Radio_presenter(it) }, { it.name },
  )

  /**
   * Broadcast uses this adapter for its nullable player object, with "mid" as the key.
   */
  private object Player : SingleStringAdapter<GetNowPlayingQuery.Player>(
    "mid", { GetNowPlayingQuery.Player(it) }, { it.mid },
  )
}
