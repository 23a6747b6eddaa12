/*
 * Converts the Playlists query response between JSON and PlaylistsQuery objects, with one nested
 * adapter per level: Data holds cms_playlists, which holds a data list of Item, whose body list
 * holds Body parts, each with an optional Playlist. On each level fromJson reads the listed names
 * in any order into locals and builds the object once selectName stops matching, while toJson
 * writes the names in a fixed order. Playlist is the one level where a fragment shares the object:
 * Body buffers it with obj(true), and Playlist rewinds so ClassicalPlaylistsOverviewFieldsAdapter
 * can read that same object when __typename is classical_playlists.
 */
package app.adapters

import app.graphql.ClassicalPlaylistsOverviewFieldsAdapter
import app.graphql.NewsArticleDetails
import app.graphql.UrlAdapter
import app.nowplaying.PlaylistsQuery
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
 * Reads and writes the response data of Playlists.
 */
object PlaylistsDataAdapter : Adapter<PlaylistsQuery.Data> {
  /**
   * selectName returns the index of the matched name in this list, so the when branches must keep
   * the same order as these strings.
   */
  private val RESPONSE_NAMES = listOf("cms_playlists")

  /**
   * If cms_playlists is absent or null, Data is still built, with cms_playlists null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Data {
    var cmsPlaylists: PlaylistsQuery.Cms_playlists? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A repeated key overwrites the earlier value, because every match reassigns the local.
        0 -> cmsPlaylists = CmsPlaylists.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PlaylistsQuery.Data(cms_playlists = cmsPlaylists)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Data) {
    writer.name("cms_playlists")
    // nullable() writes a JSON null when cms_playlists is null, so the name is always followed by
    // a value.
    CmsPlaylists.obj().nullable().toJson(writer, customScalarAdapters, value.cms_playlists)
  }

  private object CmsPlaylists : Adapter<PlaylistsQuery.Cms_playlists> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Cms_playlists {
      var data: List<PlaylistsQuery.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and each entry may be null, and a null entry stays in place as a null
          // element rather than being dropped.
          0 -> data = Item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PlaylistsQuery.Cms_playlists(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Cms_playlists) {
      writer.name("data")
      Item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Item : Adapter<PlaylistsQuery.Item> {
    /**
     * Every Item field is optional, so an entry with none of these names becomes an Item whose
     * five fields are all null.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "cms_image_portrait", "cms_image_landscape", "body")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Item {
      var id: String? = null
      var title: String? = null
      var portrait: NewsArticleDetails.ImageDetails? = null
      var landscape: NewsArticleDetails.ImageDetails? = null
      var body: List<PlaylistsQuery.Body?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> portrait = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> landscape = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> body = Body.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This is a positional call, so the argument order must match the order of Item's declared
      // parameters.
      return PlaylistsQuery.Item(id, title, portrait, landscape, body)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Item) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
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
  private object Body : Adapter<PlaylistsQuery.Body> {
    private val RESPONSE_NAMES = listOf("__typename", "playlist")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Body {
      var typename: String? = null
      var playlist: PlaylistsQuery.Playlist? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the playlist, so Playlist can rewind it to read the fragment.
          1 -> playlist = Playlist.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename is required: if it never appears, typename!! throws, while a missing playlist
      // just stays null.
      return PlaylistsQuery.Body(__typename = typename!!, playlist = playlist)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Body) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null playlist is left out entirely rather than written as null, and reading either form
      // back gives a null playlist.
      if (value.playlist != null) {
        writer.name("playlist")
        Playlist.obj(true).toJson(writer, customScalarAdapters, value.playlist)
      }
    }
  }

  private object Playlist : Adapter<PlaylistsQuery.Playlist> {
    /**
     * Only __typename is captured by the loop below; the fragment's fields are read after the
     * rewind.
     */
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Playlist {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields sit in the same object, so it is read again from its start.
      val fields = if (typename == "classical_playlists") {
        reader.rewind()
        ClassicalPlaylistsOverviewFieldsAdapter.fromJson(reader, customScalarAdapters)
      } else {
        // Any other __typename leaves the fragment null and skips the rewind. The comparison is
        // exact, so a value that differs only in letter case does not match.
        null
      }
      // typename!! throws if the object had no __typename, even when fragment fields were present.
      return PlaylistsQuery.Playlist(__typename = typename!!, classicalPlaylistsOverviewFields = fields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Playlist) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written for the fragment, so its adapter puts its own fields into the same
      // object after __typename, mirroring how fromJson reads them.
      if (value.classicalPlaylistsOverviewFields != null) {
        ClassicalPlaylistsOverviewFieldsAdapter.toJson(writer, customScalarAdapters, value.classicalPlaylistsOverviewFields)
      }
    }
  }
}
