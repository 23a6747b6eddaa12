/*
 * Converts the Home query response, made of seven optional top-level blocks, between JSON and
 * HomeQuery models. fromJson routes each block key to a DataListAdapter subclass, which reads that
 * block's data array, buffers each element and hands it to an item adapter. Six of the item
 * adapters are TypenameFragmentAdapter subclasses: each reads __typename, rewinds the buffered
 * entry and lets a fragment adapter from app.graphql parse the whole entry. The seventh,
 * Spotlight, reads its own fields and reuses the Podcast and Episode item adapters for its two
 * nested arrays. Both generic classes take lambdas that build and take apart the model types, so
 * each concrete object only wires a fragment or item adapter to a constructor and accessors.
 */
package app.adapters

import app.graphql.HeadlineFieldsAdapter
import app.graphql.NewsArticleDetailsAdapter
import app.graphql.PodcastEpisodeFieldsAdapter
import app.graphql.PodcastFieldsAdapter
import app.graphql.RadioBroadcastAdapter
import app.graphql.RadioBroadcastItemFieldsAdapter
import app.nowplaying.HomeQuery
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
 * Reads and writes the response data of Home. Each block is a `{ data: [...] }` object whose
 * entries are `__typename` plus one fragment, read from the same (buffered) entry.
 */
object HomeDataAdapter : Adapter<HomeQuery.Data> {
  /**
   * The position of each name here is the index used by the when branches in fromJson; toJson
   * writes the keys in this same order.
   */
  private val RESPONSE_NAMES = listOf(
    "cms_app_headlines", "cms_articles", "podcast_spotlights", "podcast_episodes",
    "radio_programmes", "podcast_feeds", "radio_broadcast_items",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeQuery.Data {
    var headlines: HomeQuery.Cms_app_headlines? = null
    var articles: HomeQuery.Cms_articles? = null
    var spotlights: HomeQuery.Podcast_spotlights? = null
    var episodes: HomeQuery.Podcast_episodes? = null
    var programmes: HomeQuery.Radio_programmes? = null
    var feeds: HomeQuery.Podcast_feeds? = null
    var broadcastItems: HomeQuery.Radio_broadcast_items? = null
    // A block whose key is absent stays null; a key that appears twice keeps its last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> headlines = Headlines.obj().nullable().fromJson(reader, customScalarAdapters)
        1 -> articles = Articles.obj().nullable().fromJson(reader, customScalarAdapters)
        2 -> spotlights = Spotlights.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> episodes = Episodes.obj().nullable().fromJson(reader, customScalarAdapters)
        4 -> programmes = Programmes.obj().nullable().fromJson(reader, customScalarAdapters)
        5 -> feeds = Feeds.obj().nullable().fromJson(reader, customScalarAdapters)
        6 -> broadcastItems = BroadcastItems.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The arguments are passed by position, so the order of these locals decides which Data
    // property each block fills.
    return HomeQuery.Data(headlines, articles, spotlights, episodes, programmes, feeds, broadcastItems)
  }

  /**
   * All seven keys are always written, and null blocks are written as JSON null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeQuery.Data) {
    writer.name("cms_app_headlines")
    Headlines.obj().nullable().toJson(writer, customScalarAdapters, value.cms_app_headlines)
    writer.name("cms_articles")
    Articles.obj().nullable().toJson(writer, customScalarAdapters, value.cms_articles)
    writer.name("podcast_spotlights")
    Spotlights.obj().nullable().toJson(writer, customScalarAdapters, value.podcast_spotlights)
    writer.name("podcast_episodes")
    Episodes.obj().nullable().toJson(writer, customScalarAdapters, value.podcast_episodes)
    writer.name("radio_programmes")
    Programmes.obj().nullable().toJson(writer, customScalarAdapters, value.radio_programmes)
    writer.name("podcast_feeds")
    Feeds.obj().nullable().toJson(writer, customScalarAdapters, value.podcast_feeds)
    writer.name("radio_broadcast_items")
    BroadcastItems.obj().nullable().toJson(writer, customScalarAdapters, value.radio_broadcast_items)
  }

  /**
   * `__typename` and then the fragment of the same entry, which is rewound for it.
   */
  private open class TypenameFragmentAdapter<T : Any, F : Any>(
    private val fragment: Adapter<F>,
    private val create: (String, F) -> T,
    private val typename: (T) -> String,
    private val fragmentOf: (T) -> F,
  ) : Adapter<T> {
    private val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T {
      var name: String? = null
      // The loop runs while the next listed key is __typename and ends at the first -1, leaving
      // the reader at the end of the entry; a repeated __typename keeps its last value.
      while (reader.selectName(responseNames) == 0) {
        name = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Moves back to the start of the entry so the fragment adapter reads every field, including
      // those passed over while looking for __typename. This needs the buffered reader that
      // DataListAdapter and Spotlight create with obj(true).
      reader.rewind()
      // name!! throws NullPointerException when the entry has no __typename. Otherwise create
      // pairs the name with the parsed fragment; for example, {"__typename":"X", ...} gives
      // create("X", fragment).
      return create(name!!, fragment.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, typename(value))
      // The fragment writes its fields directly into the open entry object, after __typename, with
      // no nested key.
      fragment.toJson(writer, customScalarAdapters, fragmentOf(value))
    }
  }

  /**
   * A `{ data: [...] }` block; entries are buffered so their adapter can rewind them.
   */
  private open class DataListAdapter<T : Any, I : Any>(
    private val item: Adapter<I>,
    private val create: (List<I?>?) -> T,
    private val dataOf: (T) -> List<I?>?,
  ) : Adapter<T> {
    private val responseNames = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T {
      var data: List<I?>? = null
      // Reads data when it is the next listed key and stops at the first -1. obj(true) buffers
      // each element so its adapter can rewind it, the inner nullable allows null entries, and the
      // outer nullable allows a null array.
      while (reader.selectName(responseNames) == 0) {
        data = item.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
      }
      // create receives null when data is absent or JSON null; otherwise it receives the list,
      // with any null entries kept in place.
      return create(data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) {
      writer.name("data")
      // Uses the same obj(true) wrapper chain as fromJson, so a written block has the shape that
      // fromJson accepts.
      item.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, dataOf(value))
    }
  }

  /**
   * Each of these six objects binds one fragment adapter to its HomeQuery type: the create lambda
   * builds the model from the typename and fragment, and the two accessors take them back out for
   * toJson.
   */
  private object Headline : TypenameFragmentAdapter<HomeQuery.Headline, app.graphql.HeadlineFields>(
    HeadlineFieldsAdapter, { name, fragment -> HomeQuery.Headline(name, fragment) }, { it.__typename }, { it.headline },
  )

  private object Article : TypenameFragmentAdapter<HomeQuery.Article, app.graphql.NewsArticleDetails>(
    NewsArticleDetailsAdapter, { name, fragment -> HomeQuery.Article(name, fragment) }, { it.__typename }, { it.article },
  )

  private object Episode : TypenameFragmentAdapter<HomeQuery.Episode, app.graphql.PodcastEpisodeFields>(
    PodcastEpisodeFieldsAdapter, { name, fragment -> HomeQuery.Episode(name, fragment) }, { it.__typename }, { it.episode },
  )

  /**
   * Program pairs RadioBroadcastAdapter with ProgramDetails, and BroadcastItem pairs
   * RadioBroadcastItemFieldsAdapter with EpisodeDto; the names of model and adapter differ, so
   * check both generic arguments when changing either one.
   */
  private object Program : TypenameFragmentAdapter<HomeQuery.Program, app.graphql.ProgramDetails>(
    RadioBroadcastAdapter, { name, fragment -> HomeQuery.Program(name, fragment) }, { it.__typename }, { it.program },
  )

  private object Podcast : TypenameFragmentAdapter<HomeQuery.Podcast, app.graphql.Podcast_fields>(
    PodcastFieldsAdapter, { name, fragment -> HomeQuery.Podcast(name, fragment) }, { it.__typename }, { it.podcast },
  )

  private object BroadcastItem : TypenameFragmentAdapter<HomeQuery.BroadcastItem, app.graphql.EpisodeDto>(
    RadioBroadcastItemFieldsAdapter, { name, fragment -> HomeQuery.BroadcastItem(name, fragment) }, { it.__typename }, { it.episodeDto },
  )

  /**
   * The seven block adapters differ only in their item adapter and wrapper type; Spotlights is the
   * only one whose item adapter is not a TypenameFragmentAdapter.
   */
  private object Headlines : DataListAdapter<HomeQuery.Cms_app_headlines, HomeQuery.Headline>(
    Headline, { HomeQuery.Cms_app_headlines(it) }, { it.data },
  )

  private object Articles : DataListAdapter<HomeQuery.Cms_articles, HomeQuery.Article>(
    Article, { HomeQuery.Cms_articles(it) }, { it.data },
  )

  private object Spotlights : DataListAdapter<HomeQuery.Podcast_spotlights, HomeQuery.Spotlight>(
    Spotlight, { HomeQuery.Podcast_spotlights(it) }, { it.data },
  )

  private object Episodes : DataListAdapter<HomeQuery.Podcast_episodes, HomeQuery.Episode>(
    Episode, { HomeQuery.Podcast_episodes(it) }, { it.data },
  )

  private object Programmes : DataListAdapter<HomeQuery.Radio_programmes, HomeQuery.Program>(
    Program, { HomeQuery.Radio_programmes(it) }, { it.data },
  )

  private object Feeds : DataListAdapter<HomeQuery.Podcast_feeds, HomeQuery.Podcast>(
    Podcast, { HomeQuery.Podcast_feeds(it) }, { it.data },
  )

  private object BroadcastItems : DataListAdapter<HomeQuery.Radio_broadcast_items, HomeQuery.BroadcastItem>(
    BroadcastItem, { HomeQuery.Radio_broadcast_items(it) }, { it.data },
  )

  /**
   * Reads a spotlight entry field by field, without __typename or a rewind; all five fields are
   * optional.
   */
  private object Spotlight : Adapter<HomeQuery.Spotlight> {
    private val RESPONSE_NAMES = listOf("title", "thumb_url", "image_url", "podcast_feeds", "podcast_episodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeQuery.Spotlight {
      var title: String? = null
      var thumbUrl: String? = null
      var imageUrl: String? = null
      var feeds: List<HomeQuery.Podcast?>? = null
      var episodes: List<HomeQuery.Episode?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> thumbUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) is required here because Podcast and Episode rewind their entry; these are
          // the same item adapters used by the podcast_feeds and podcast_episodes blocks.
          3 -> feeds = Podcast.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> episodes = Episode.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeQuery.Spotlight(title, thumbUrl, imageUrl, feeds, episodes)
    }

    // Writes the nested arrays with the same buffered wrappers that fromJson uses, so the output
    // matches what it reads.
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeQuery.Spotlight) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("thumb_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumb_url)
      writer.name("image_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.image_url)
      writer.name("podcast_feeds")
      Podcast.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.podcast_feeds)
      writer.name("podcast_episodes")
      Episode.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.podcast_episodes)
    }
  }
}
