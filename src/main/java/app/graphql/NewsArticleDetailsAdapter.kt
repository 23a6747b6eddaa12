/*
 * Converts a news article JSON object to NewsArticleDetails and back. The five optional text
 * fields share one array indexed by their key position, so both directions depend on
 * RESPONSE_NAMES keeping title to summary at positions 1 to 5. The category, image and broadcaster
 * objects go through their own adapters wrapped in obj(), which opens and closes each object
 * around them.
 */
package app.graphql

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
 * Reads and writes NewsArticleDetails with NameSlugAdapter, UrlAdapter and NameHolderAdapter for
 * its parts.
 */
object NewsArticleDetailsAdapter : Adapter<NewsArticleDetails> {
  private val RESPONSE_NAMES =
    listOf("id", "title", "slug", "published_at", "url", "summary", "cms_categories", "cms_image", "core_broadcasters")

  /**
   * id and core_broadcasters are required: if either key never appears, the !! in the constructor
   * call throws. Slot 0 of strings is never written, so key positions serve as array indexes
   * unchanged.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NewsArticleDetails {
    var id: String? = null
    // title, slug, published_at, url and summary by their index in RESPONSE_NAMES.
    val strings = arrayOfNulls<String>(6)
    var categories: NewsArticleDetails.CategoryDetails? = null
    var image: NewsArticleDetails.ImageDetails? = null
    var broadcasters: List<NewsArticleDetails.BroadcasterDetails>? = null
    while (true) {
      // selectName skips unknown keys and returns -1 at the end of the object, which leaves the
      // loop.
      when (val index = reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // index is the position selectName returned; for example "url" at position 4 lands in
        // strings[4] and becomes url.
        1, 2, 3, 4, 5 -> strings[index] = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> categories = NameSlugAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        7 -> image = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // The broadcaster list and its entries must not be null, as obj().list() has no nullable()
        // step.
        8 -> broadcasters = NameHolderAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return NewsArticleDetails(
      id = id!!,
      title = strings[1],
      slug = strings[2],
      publishedAt = strings[3],
      url = strings[4],
      summary = strings[5],
      cmsCategories = categories,
      cmsImage = image,
      coreBroadcasters = broadcasters!!,
    )
  }

  /**
   * Writes all nine keys in RESPONSE_NAMES order, nulls included.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NewsArticleDetails) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // forEachIndexed starts at 0 with title, so index + 1 names each value's key: title goes under
    // RESPONSE_NAMES[1], and summary at index 4 under RESPONSE_NAMES[5]. This list must keep the
    // order of those keys.
    listOf(value.title, value.slug, value.publishedAt, value.url, value.summary).forEachIndexed { index, text ->
      writer.name(RESPONSE_NAMES[index + 1])
      NullableStringAdapter.toJson(writer, customScalarAdapters, text)
    }
    writer.name("cms_categories")
    NameSlugAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cmsCategories)
    writer.name("cms_image")
    UrlAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cmsImage)
    writer.name("core_broadcasters")
    NameHolderAdapter.obj().list().toJson(writer, customScalarAdapters, value.coreBroadcasters)
  }
}
