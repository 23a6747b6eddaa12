/*
 * Turns a JSON object of the headline fragment into HeadlineFields and back, one key at a time.
 * fromJson walks the object's keys with selectName and hands the headline list to HeadlineAdapter.
 * HeadlineAdapter reads __typename, rewinds the entry and lets each kind adapter whose type
 * matches read the same object again. The kind adapters are built on SingleObjectAdapter or
 * SingleStringAdapter, one key each, and nest further adapters for the article, programme and
 * podcast feed objects. The fromJson methods written here read keys without opening an object, so
 * callers wrap them with obj() or, for the kinds, call them on an object that is already open.
 */
package app.graphql

import app.adapters.SingleStringAdapter
import app.graphql.HeadlineFields.CmsCategories
import app.graphql.HeadlineFields.CmsCategoryItem
import app.graphql.HeadlineFields.CmsImage
import app.graphql.HeadlineFields.CmsImageLandscape
import app.graphql.HeadlineFields.CoreBroadcaster
import app.graphql.HeadlineFields.CoreBroadcasterInfo
import app.graphql.HeadlineFields.CoreBroadcasterLink
import app.graphql.HeadlineFields.CoreBroadcasterRef
import app.graphql.HeadlineFields.Headline2
import app.graphql.HeadlineFields.OnCmsAppHeadlineArticle
import app.graphql.HeadlineFields.OnCmsAppHeadlineCustomUrl
import app.graphql.HeadlineFields.OnCmsAppHeadlinePodcastFeed
import app.graphql.HeadlineFields.OnCmsAppHeadlineProgramme
import app.graphql.HeadlineFields.PodcastFeed
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes HeadlineFields, the headline fragment selected by HeadlineSelections. The
 * article, programme and podcast parts go through RadioChannelAdapter, ClassicalOrchestrasAdapter
 * and the broadcaster adapters beside it.
 */
object HeadlineFieldsAdapter : Adapter<HeadlineFields> {
  /**
   * The position of each key is its branch number in fromJson, since selectName returns that
   * index; reordering or inserting a key means renumbering the when branches.
   */
  private val RESPONSE_NAMES = listOf("id", "slug", "title", "tag_text", "headline", "cms_image")

  /**
   * Every field is optional: a key that never appears leaves its variable null, and a JSON null
   * gives null for the strings, the headline list and the image alike.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HeadlineFields {
    var id: String? = null
    var slug: String? = null
    var title: String? = null
    var tagText: String? = null
    var headline: List<Headline2>? = null
    var cmsImage: CmsImage? = null
    // selectName skips keys it does not know and returns -1 once the object has no more, which
    // falls to else and leaves the loop; a repeated key overwrites the earlier value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> tagText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers each headline so HeadlineAdapter can rewind it for its fragments.
        // HeadlineFields keeps no null entries, so a null entry fails here rather than later.
        4 -> headline = HeadlineAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        5 -> cmsImage = CmsImageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return HeadlineFields(id, slug, title, tagText, headline, cmsImage)
  }

  /**
   * Writes all six keys, nulls included, in RESPONSE_NAMES order, using the same adapter chains as
   * fromJson so a written object reads back the same way.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HeadlineFields) {
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("slug")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("tag_text")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.tagText)
    writer.name("headline")
    HeadlineAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.headline)
    writer.name("cms_image")
    CmsImageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cmsImage)
  }

  /**
   * __typename first, then each of the four headline kinds whose type matches it.
   */
  private object HeadlineAdapter : Adapter<Headline2> {
    private val RESPONSE_NAMES = listOf("__typename")

    /**
     * The first loop reads only __typename, and selectName skips every other key up to the
     * object's end. A headline without __typename fails at checkNotNull before any kind is read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Headline2 {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(typename) { "__typename was not found" }
      // Local helper over the captured reader and typename: a kind whose type does not match stays
      // null, and one that matches is read from the start of the object.
      fun <T> readIf(type: String, adapter: Adapter<T>): T? {
        val context = customScalarAdapters.adapterContext
        // evaluate tests typename against the type condition, using the request variables from the
        // adapter context. For example, typename cms_app_headline_custom_url makes only
        // OnCustomUrlAdapter run and read external_url; a typename matching none of the four
        // leaves all four kinds null.
        if (!possibleTypes(type).evaluate(context.variables(), typename, context, null)) return null
        // Rewinding is needed before every kind, since the typename loop or an earlier kind has
        // already moved the reader to the end of the object.
        reader.rewind()
        return adapter.fromJson(reader, customScalarAdapters)
      }
      return Headline2(
        __typename = typename,
        onCmsAppHeadlineArticle = readIf("cms_app_headline_article", OnArticleAdapter),
        onCmsAppHeadlineProgramme = readIf("cms_app_headline_programme", OnProgrammeAdapter),
        onCmsAppHeadlinePodcastFeed = readIf("cms_app_headline_podcast_feed", OnPodcastFeedAdapter),
        onCmsAppHeadlineCustomUrl = readIf("cms_app_headline_custom_url", OnCustomUrlAdapter),
      )
    }

    /**
     * The kind adapters write their keys into the same object right after __typename, with no
     * nested object, just as fromJson reads them from the shared object; a null kind writes
     * nothing.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Headline2) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      value.onCmsAppHeadlineArticle?.let { OnArticleAdapter.toJson(writer, customScalarAdapters, it) }
      value.onCmsAppHeadlineProgramme?.let { OnProgrammeAdapter.toJson(writer, customScalarAdapters, it) }
      value.onCmsAppHeadlinePodcastFeed?.let { OnPodcastFeedAdapter.toJson(writer, customScalarAdapters, it) }
      value.onCmsAppHeadlineCustomUrl?.let { OnCustomUrlAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  /**
   * One nullable object under one key, read with the given adapter.
   */
  private abstract class SingleObjectAdapter<T : Any, V : Any>(
    private val key: String,
    private val adapter: Adapter<V>,
    private val create: (V?) -> T,
    private val read: (T) -> V?,
  ) : Adapter<T> {
    private val responseNames = listOf(key)

    /**
     * The loop goes on while the next known key is index 0, the only name in the list. selectName
     * skips any other key on the way. If the key is absent, value stays null and create still
     * builds a T around it; if the key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T {
      var value: V? = null
      while (reader.selectName(responseNames) == 0) {
        value = adapter.obj().nullable().fromJson(reader, customScalarAdapters)
      }
      return create(value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) {
      writer.name(key)
      // read(value) may give null, and nullable() then writes a JSON null under the key instead of
      // an object.
      adapter.obj().nullable().toJson(writer, customScalarAdapters, read(value))
    }
  }

  /**
   * Each kind passes its constructor and its getter, so fromJson and toJson of SingleObjectAdapter
   * work on the same key and field.
   */
  private object OnArticleAdapter : SingleObjectAdapter<OnCmsAppHeadlineArticle, HeadlineFields.CmsArticle>(
    "cms_article", RadioChannelAdapter, { OnCmsAppHeadlineArticle(it) }, { it.cmsArticle },
  )

  private object OnProgrammeAdapter : SingleObjectAdapter<OnCmsAppHeadlineProgramme, HeadlineFields.RadioProgramme>(
    "radio_programme", ClassicalOrchestrasAdapter, { OnCmsAppHeadlineProgramme(it) }, { it.radioProgramme },
  )

  private object OnPodcastFeedAdapter : SingleObjectAdapter<OnCmsAppHeadlinePodcastFeed, PodcastFeed>(
    "podcast_feed", PodcastFeedAdapter, { OnCmsAppHeadlinePodcastFeed(it) }, { it.podcastFeed },
  )

  private object OnCustomUrlAdapter : SingleStringAdapter<OnCmsAppHeadlineCustomUrl>(
    "external_url", { OnCmsAppHeadlineCustomUrl(it) }, { it.externalUrl },
  )

  /**
   * Used for cms_image through obj().nullable(), so a missing image is a JSON null rather than an
   * object whose url is null.
   */
  private object CmsImageAdapter : SingleStringAdapter<CmsImage>("url", { CmsImage(it) }, { it.url })

  private object PodcastFeedAdapter : Adapter<PodcastFeed> {
    // Branch numbers in fromJson follow this order.
    private val RESPONSE_NAMES = listOf("id", "image_url", "core_broadcasters", "category")

    // id, core_broadcasters and category are required: a missing key leaves its variable null and
    // the !! below throws, while image_url may be absent or null. StringAdapter also fails on a
    // JSON null for id or for any category entry.
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeed {
      var id: String? = null
      var imageUrl: String? = null
      var coreBroadcasters: List<CoreBroadcasterRef>? = null
      var category: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Neither the list nor its entries may be null, as obj().list() has no nullable() step.
          2 -> coreBroadcasters = CoreBroadcasterRefAdapter.obj().list().fromJson(reader, customScalarAdapters)
          3 -> category = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PodcastFeed(id = id!!, imageUrl = imageUrl, coreBroadcasters = coreBroadcasters!!, category = category!!)
    }

    // Writes the four keys in the order fromJson expects them.
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeed) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("image_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("core_broadcasters")
      CoreBroadcasterRefAdapter.obj().list().toJson(writer, customScalarAdapters, value.coreBroadcasters)
      writer.name("category")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.category)
    }
  }

  private object CoreBroadcasterRefAdapter : SingleStringAdapter<CoreBroadcasterRef>(
    "name", { CoreBroadcasterRef(it) }, { it.name },
  )
}

/** Broadcaster of a headline article's programme (RadioProgrammes2). */
internal object OrchestraBroadcasterFieldsAdapter : SingleStringAdapter<CoreBroadcaster>(
  "name", { CoreBroadcaster(it) }, { it.name },
)

/** Broadcaster of a headline article's podcast feed (PodcastFeeds). */
internal object OccasionCoreBroadcasterAdapter : SingleStringAdapter<CoreBroadcasterLink>(
  "name", { CoreBroadcasterLink(it) }, { it.name },
)

/** Broadcaster of a headline programme (RadioProgramme). */
internal object OrchestraCoreBroadcasterAdapter : SingleStringAdapter<CoreBroadcasterInfo>(
  "name", { CoreBroadcasterInfo(it) }, { it.name },
)

/** Category of a headline article. */
internal object CmsCategoriesFieldAdapter : SingleStringAdapter<CmsCategories>("name", { CmsCategories(it) }, { it.name })

/** Category of an article of a headline programme. */
internal object CmsCategoriesItemAdapter : SingleStringAdapter<CmsCategoryItem>("name", { CmsCategoryItem(it) }, { it.name })

/** Landscape image of a headline article. */
internal object CmsImageLandscapeAdapter : SingleStringAdapter<CmsImageLandscape>(
  "url", { CmsImageLandscape(it) }, { it.url },
)
