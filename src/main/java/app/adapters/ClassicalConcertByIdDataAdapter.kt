/*
 * Turns the ConcertById query's JSON into ClassicalConcertByIdQuery.Data and back. The path runs
 * from cms_concerts to its data list of concert items; each item's body is a list of parts, and a
 * part may hold a concert. Every level loops selectName over its own names and builds its object
 * once the loop ends, so fields absent from the JSON stay null. A concert's fields are read by the
 * concert fragment adapter only when its __typename is "classical_concerts". Writing follows the
 * same path but leaves out a null concert and a null fragment instead of writing them as null.
 */
package app.adapters

import app.graphql.ClassicalConcertFieldsAdapter
import app.graphql.NewsArticleDetails
import app.graphql.UrlAdapter
import app.nowplaying.ClassicalConcertByIdQuery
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
 * Reads and writes the response data of ConcertById.
 */
object ClassicalConcertByIdDataAdapter : Adapter<ClassicalConcertByIdQuery.Data> {
  /**
   * The index of each name here is the number of the when branch that reads it.
   */
  private val RESPONSE_NAMES = listOf("cms_concerts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertByIdQuery.Data {
    var cmsConcerts: ClassicalConcertByIdQuery.Cms_concerts? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null for cms_concerts gives Data with a null cms_concerts.
        0 -> cmsConcerts = CmsConcerts.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ClassicalConcertByIdQuery.Data(cms_concerts = cmsConcerts)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertByIdQuery.Data) {
    writer.name("cms_concerts")
    CmsConcerts.obj().nullable().toJson(writer, customScalarAdapters, value.cms_concerts)
  }

  private object CmsConcerts : Adapter<ClassicalConcertByIdQuery.Cms_concerts> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertByIdQuery.Cms_concerts {
      var data: List<ClassicalConcertByIdQuery.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Example: "data": [{…}, null] gives a two-element list whose second element is null,
          // and "data": null gives a null list.
          0 -> data = Item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ClassicalConcertByIdQuery.Cms_concerts(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertByIdQuery.Cms_concerts) {
      writer.name("data")
      Item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Item : Adapter<ClassicalConcertByIdQuery.Item> {
    /**
     * Indices 0 to 7 follow this order and match the when branches below; changing one without the
     * other puts values into the wrong fields.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "subtitle", "introduction", "url", "cms_image_portrait",
      "cms_image_landscape", "body")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertByIdQuery.Item {
      var id: String? = null
      var title: String? = null
      var subtitle: String? = null
      var introduction: String? = null
      var url: String? = null
      var portrait: NewsArticleDetails.ImageDetails? = null
      var landscape: NewsArticleDetails.ImageDetails? = null
      var body: List<ClassicalConcertByIdQuery.Body?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> introduction = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both image fields are read through UrlAdapter into NewsArticleDetails.ImageDetails; a
          // JSON null leaves the image null.
          5 -> portrait = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> landscape = UrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> body = Body.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The arguments are positional, so their order must match the parameters of
      // ClassicalConcertByIdQuery.Item.
      return ClassicalConcertByIdQuery.Item(id, title, subtitle, introduction, url, portrait, landscape, body)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertByIdQuery.Item) {
      // Every field is written in RESPONSE_NAMES order, and a null one is written as JSON null, so
      // writing and reading stay symmetric.
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("introduction")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.introduction)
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
   * A body part of another type carries only __typename, so concert stays null.
   */
  private object Body : Adapter<ClassicalConcertByIdQuery.Body> {
    /**
     * The two names may arrive in either order. __typename is required, and concert is optional.
     */
    private val RESPONSE_NAMES = listOf("__typename", "concert")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertByIdQuery.Body {
      var typename: String? = null
      var concert: ClassicalConcertByIdQuery.Concert? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the concert, so Concert can rewind it to read the fragment.
          1 -> concert = Concert.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A part without __typename throws a NullPointerException here.
      return ClassicalConcertByIdQuery.Body(__typename = typename!!, concert = concert)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertByIdQuery.Body) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null concert is left out entirely rather than written as "concert": null, which reads
      // back as the same null.
      if (value.concert != null) {
        writer.name("concert")
        // No nullable() wrapper is needed here, because the check above guarantees a value.
        Concert.obj(true).toJson(writer, customScalarAdapters, value.concert)
      }
    }
  }

  private object Concert : Adapter<ClassicalConcertByIdQuery.Concert> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalConcertByIdQuery.Concert {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields sit in the same object, so it is read again from its start.
      val fields = if (typename == "classical_concerts") {
        reader.rewind()
        ClassicalConcertFieldsAdapter.fromJson(reader, customScalarAdapters)
      } else {
        // For any __typename other than "classical_concerts", the reader is not rewound and
        // classicalConcertFields stays null.
        null
      }
      // A concert object without __typename throws here, whichever branch was taken above.
      return ClassicalConcertByIdQuery.Concert(__typename = typename!!, classicalConcertFields = fields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalConcertByIdQuery.Concert) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go straight into the concert object after __typename, with no key of
      // their own. Without a fragment, only __typename is written.
      if (value.classicalConcertFields != null) {
        ClassicalConcertFieldsAdapter.toJson(writer, customScalarAdapters, value.classicalConcertFields)
      }
    }
  }
}
