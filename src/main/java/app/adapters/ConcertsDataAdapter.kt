/*
 * Turns the Concerts query's JSON into ConcertsQuery.Data and back, along cms_concerts, its data
 * list of concert items, each item's body parts, and the concert a part may hold. Each level reads
 * its names through selectName until the first name outside its list, then builds its object, so
 * missing fields stay null. A concert carries its __typename and, only for type
 * "classical_concerts", the fields of the concerts fragment, which are read by rewinding the
 * buffered concert object. Writing walks the same levels, and skips a null concert and a null
 * fragment instead of writing them as null.
 */
package app.adapters

import app.graphql.ClassicalConcertsFieldsAdapter
import app.graphql.NewsArticleDetails
import app.graphql.UrlAdapter
import app.nowplaying.ConcertsQuery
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
 * Reads and writes the response data of Concerts.
 */
object ConcertsDataAdapter : Adapter<ConcertsQuery.Data> {
  /**
   * This list's only name has index 0, which the when below maps to cms_concerts.
   */
  private val RESPONSE_NAMES = listOf("cms_concerts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConcertsQuery.Data {
    var cmsConcerts: ConcertsQuery.Cms_concerts? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null here leaves cms_concerts null in the resulting Data.
        0 -> cmsConcerts = CmsConcerts.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ConcertsQuery.Data(cms_concerts = cmsConcerts)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConcertsQuery.Data) {
    writer.name("cms_concerts")
    CmsConcerts.obj().nullable().toJson(writer, customScalarAdapters, value.cms_concerts)
  }

  private object CmsConcerts : Adapter<ConcertsQuery.Cms_concerts> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConcertsQuery.Cms_concerts {
      var data: List<ConcertsQuery.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each list element may itself be null, and the whole list may be null; for example,
          // "data": [null] gives a list holding one null.
          0 -> data = Item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConcertsQuery.Cms_concerts(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConcertsQuery.Cms_concerts) {
      writer.name("data")
      Item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Item : Adapter<ConcertsQuery.Item> {
    /**
     * The seven names map to indices 0 to 6 in this order. Unlike the single-concert query, there
     * is no url here, so the indices of the image fields and body are one lower.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "subtitle", "introduction", "cms_image_portrait",
      "cms_image_landscape", "body")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConcertsQuery.Item {
      var id: String? = null
      var title: String? = null
      var subtitle: String? = null
      var introduction: String? = null
      var portrait: NewsArticleDetails.ImageDetails? = null
      var landscape: NewsArticleDetails.ImageDetails? = null
      var body: List<ConcertsQuery.Body?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> introduction = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both image fields are read through UrlAdapter into NewsArticleDetails.ImageDetails.
          4 -> portrait = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> landscape = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> body = Body.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // These positional arguments must keep the parameter order of ConcertsQuery.Item.
      return ConcertsQuery.Item(id, title, subtitle, introduction, portrait, landscape, body)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConcertsQuery.Item) {
      // All seven fields are always written in list order, with null values written as JSON null.
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("introduction")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.introduction)
      writer.name("cms_image_portrait")
      UrlAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cms_image_portrait)
      writer.name("cms_image_landscape")
      UrlAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cms_image_landscape)
      writer.name("body")
      Body.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.body)
    }
  }

  /**
   * A body part of another type carries only __typename, so concert stays null.
   */
  private object Body : Adapter<ConcertsQuery.Body> {
    /**
     * __typename and concert may come in either order; only __typename must be present.
     */
    private val RESPONSE_NAMES = listOf("__typename", "concert")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConcertsQuery.Body {
      var typename: String? = null
      var concert: ConcertsQuery.Concert? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the concert, so Concert can rewind it to read the fragment.
          1 -> concert = Concert.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws a NullPointerException when the part is built.
      return ConcertsQuery.Body(__typename = typename!!, concert = concert)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConcertsQuery.Body) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The concert key is written only when there is a concert, so a body part of another type
      // stays just its __typename.
      if (value.concert != null) {
        writer.name("concert")
        // The null check above lets this use obj(true) without a nullable() wrapper.
        Concert.obj(true).toJson(writer, customScalarAdapters, value.concert)
      }
    }
  }

  private object Concert : Adapter<ConcertsQuery.Concert> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConcertsQuery.Concert {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields sit in the same object, so it is read again from its start.
      val fields = if (typename == "classical_concerts") {
        // This rewind works only because Body read the concert through obj(true).
        reader.rewind()
        ClassicalConcertsFieldsAdapter.fromJson(reader, customScalarAdapters)
      } else {
        // For any other __typename, the concerts fragment is skipped and stays null.
        null
      }
      // A concert without __typename throws here in both branches.
      return ConcertsQuery.Concert(__typename = typename!!, classicalConcertsFields = fields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConcertsQuery.Concert) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.classicalConcertsFields != null) {
        // The fragment writes its fields directly into the concert object, after __typename, with
        // no key of their own.
        ClassicalConcertsFieldsAdapter.toJson(writer, customScalarAdapters, value.classicalConcertsFields)
      }
    }
  }
}
