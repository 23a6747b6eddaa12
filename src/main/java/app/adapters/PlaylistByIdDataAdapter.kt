/*
 * Turns the JSON response of PlaylistById into PlaylistByIdQuery.Data and writes it back. The data
 * runs down from cms_playlists through its item list and each item's body parts to a playlist.
 * Only a playlist whose __typename is classical_playlists has its fragment fields read, including
 * its performances with their composers and concert. Most values are nullable, including list
 * entries, so nulls inside arrays come through as null entries. Only __typename and the published
 * flags of a playlist and of a concert are required.
 */
package app.adapters

import app.graphql.NewsArticleDetails
import app.graphql.UrlAdapter
import app.nowplaying.PlaylistByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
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
 * Reads and writes the response data of PlaylistById.
 */
object PlaylistByIdDataAdapter : Adapter<PlaylistByIdQuery.Data> {
  private val RESPONSE_NAMES = listOf("cms_playlists")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Data {
    var cmsPlaylists: PlaylistByIdQuery.Cms_playlists? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // cms_playlists may be null or absent, in which case Data holds null.
        0 -> cmsPlaylists = CmsPlaylists.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PlaylistByIdQuery.Data(cms_playlists = cmsPlaylists)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Data) {
    writer.name("cms_playlists")
    CmsPlaylists.obj().nullable().toJson(writer, customScalarAdapters, value.cms_playlists)
  }

  private object CmsPlaylists : Adapter<PlaylistByIdQuery.Cms_playlists> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Cms_playlists {
      var data: List<PlaylistByIdQuery.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() sits on both sides of list(). "data": null gives null, and "data": [null,
          // {...}] gives a list whose first entry is null.
          0 -> data = Item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistByIdQuery.Cms_playlists(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Cms_playlists) {
      writer.name("data")
      Item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Reads one playlist item. All six fields are optional, and both images go through UrlAdapter
   * into NewsArticleDetails.ImageDetails.
   */
  private object Item : Adapter<PlaylistByIdQuery.Item> {
    private val RESPONSE_NAMES = listOf("id", "title", "url", "cms_image_portrait", "cms_image_landscape", "body")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Item {
      var id: String? = null
      var title: String? = null
      var url: String? = null
      var portrait: NewsArticleDetails.ImageDetails? = null
      var landscape: NewsArticleDetails.ImageDetails? = null
      var body: List<PlaylistByIdQuery.Body?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> portrait = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> landscape = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          // Each body part is read by Body, and like the items, both the list and its entries may
          // be null.
          5 -> body = Body.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistByIdQuery.Item(id, title, url, portrait, landscape, body)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Item) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("cms_image_portrait")
      UrlAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cms_image_portrait)
      writer.name("cms_image_landscape")
      UrlAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cms_image_landscape)
      writer.name("body")
      Body.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.body)
    }
  }

  /**
   * A body part of another type carries only __typename, so playlist stays null.
   */
  private object Body : Adapter<PlaylistByIdQuery.Body> {
    private val RESPONSE_NAMES = listOf("__typename", "playlist")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Body {
      var typename: String? = null
      var playlist: PlaylistByIdQuery.Playlist? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the playlist, so Playlist can rewind it to read the fragment.
          1 -> playlist = Playlist.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // typename!! makes __typename the one required key of a body part; playlist stays null when
      // the key is absent.
      return PlaylistByIdQuery.Body(__typename = typename!!, playlist = playlist)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Body) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // playlist is written only when present, so a body part of another type comes out with
      // __typename alone. The other adapters here write JSON null for a null value instead.
      if (value.playlist != null) {
        writer.name("playlist")
        // No nullable() is needed, since the check above has already excluded null.
        Playlist.obj(true).toJson(writer, customScalarAdapters, value.playlist)
      }
    }
  }

  private object Playlist : Adapter<PlaylistByIdQuery.Playlist> {
    private val RESPONSE_NAMES = listOf("__typename")

    /**
     * Reads only __typename first, and the value decides whether the fragment is read at all.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Playlist {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields sit in the same object, so it is read again from its start.
      val fields = if (typename == "classical_playlists") {
        // Worked example: for __typename "classical_playlists" the reader is rewound and
        // PlaylistFields reads id, name and the rest from the same object. For any other value the
        // fragment keys are never read and fields stays null.
        reader.rewind()
        PlaylistFields.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      // When __typename is missing, the comparison above is false and fields is null, so the
      // failure comes here at typename!!.
      return PlaylistByIdQuery.Playlist(__typename = typename!!, classicalPlaylistFields = fields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Playlist) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields follow __typename in the same object; without them only __typename is
      // written.
      if (value.classicalPlaylistFields != null) {
        PlaylistFields.toJson(writer, customScalarAdapters, value.classicalPlaylistFields)
      }
    }
  }

  /**
   * published must be present and non-null.
   */
  private object PlaylistFields : Adapter<PlaylistByIdQuery.ClassicalPlaylistFields> {
    private val RESPONSE_NAMES = listOf("id", "name", "description", "published", "classical_performances")

    /**
     * Reads the classical playlist fields. Performances may be a null list or contain null
     * entries.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.ClassicalPlaylistFields {
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var published: Boolean? = null
      var performances: List<PlaylistByIdQuery.Performance?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // published uses BooleanAdapter, not a nullable adapter, so a JSON null here is not
          // mapped to null.
          3 -> published = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> performances = Performance.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistByIdQuery.ClassicalPlaylistFields(id, name, description, published!!, performances)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.ClassicalPlaylistFields) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("published")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.published)
      writer.name("classical_performances")
      Performance.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.classical_performances)
    }
  }

  /**
   * Reads one performance. duration is a nullable Int, and images and composers are lists whose
   * entries may be null.
   */
  private object Performance : Adapter<PlaylistByIdQuery.Performance> {
    private val RESPONSE_NAMES = listOf(
      "id", "name", "mid", "duration", "url", "audio_url", "images", "classical_composers", "classical_concerts"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Performance {
      var id: String? = null
      var name: String? = null
      var mid: String? = null
      var duration: Int? = null
      var url: String? = null
      var audioUrl: String? = null
      var images: List<NewsArticleDetails.ImageDetails?>? = null
      var composers: List<PlaylistByIdQuery.Composer?>? = null
      var concert: PlaylistByIdQuery.Concert? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> mid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> audioUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> images = UrlAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          7 -> composers = Composer.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // The key is classical_concerts, but its value is read as one nullable object, not as a
          // list.
          8 -> concert = Concert.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistByIdQuery.Performance(id, name, mid, duration, url, audioUrl, images, composers, concert)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Performance) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("mid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mid)
      writer.name("duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("audio_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.audio_url)
      writer.name("images")
      UrlAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("classical_composers")
      Composer.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.classical_composers)
      writer.name("classical_concerts")
      Concert.obj().nullable().toJson(writer, customScalarAdapters, value.classical_concerts)
    }
  }

  private object Composer : Adapter<PlaylistByIdQuery.Composer> {
    private val RESPONSE_NAMES = listOf("name")

    /**
     * A composer object without a name key becomes Composer(null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Composer {
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistByIdQuery.Composer(name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Composer) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  private object Concert : Adapter<PlaylistByIdQuery.Concert> {
    private val RESPONSE_NAMES = listOf("id", "name", "published")

    /**
     * Only published is required, as in PlaylistFields. A concert without it fails at published!!
     * once its object has been read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistByIdQuery.Concert {
      var id: String? = null
      var name: String? = null
      var published: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> published = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistByIdQuery.Concert(id, name, published!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistByIdQuery.Concert) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("published")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.published)
    }
  }
}
