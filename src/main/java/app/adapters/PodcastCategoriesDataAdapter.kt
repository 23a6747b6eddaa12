/*
 * Converts the PodcastCategories response between JSON and PodcastCategoriesQuery objects through
 * four nested adapters, from podcast_categories down to each subcategory's name and slug. Reading
 * goes from Data to Page for the data list, then to Category for each podcast_subcategories list,
 * then to Subcategory for each entry; writing follows the same chain and writes names in a fixed
 * order. Subcategory is where the JSON and the model differ: slug is stored as the Category id and
 * written back under slug.
 */
package app.adapters

import app.nowplaying.PodcastCategoriesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of PodcastCategories:
 * `podcast_categories { data: [{ podcast_subcategories: [{ name slug }] }] }`.
 */
object PodcastCategoriesDataAdapter : Adapter<PodcastCategoriesQuery.Data> {
  private val RESPONSE_NAMES = listOf("podcast_categories")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastCategoriesQuery.Data {
    var categories: PodcastCategoriesQuery.Podcast_categories? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing or null podcast_categories gives Data with a null field rather than an error.
        0 -> categories = Page.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PodcastCategoriesQuery.Data(podcast_categories = categories)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastCategoriesQuery.Data) {
    writer.name("podcast_categories")
    Page.obj().nullable().toJson(writer, customScalarAdapters, value.podcast_categories)
  }

  private object Page : Adapter<PodcastCategoriesQuery.Podcast_categories> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastCategoriesQuery.Podcast_categories {
      var data: List<PodcastCategoriesQuery.PodcastCategoriesDto>? = null
      // With only one listed name, any result other than 0 ends the loop, so this while form does
      // the same work as the when-based loops. A repeated data key overwrites the earlier list.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // Unlike the subcategory list, the entries here have no nullable(), so a JSON null entry
        // inside data is not accepted. Only the whole list may be null.
        data = Category.obj().list().nullable().fromJson(reader, customScalarAdapters)
      }
      return PodcastCategoriesQuery.Podcast_categories(data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastCategoriesQuery.Podcast_categories) {
      writer.name("data")
      Category.obj().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Category : Adapter<PodcastCategoriesQuery.PodcastCategoriesDto> {
    private val RESPONSE_NAMES = listOf("podcast_subcategories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastCategoriesQuery.PodcastCategoriesDto {
      var subcategories: List<PodcastCategoriesQuery.Category?>? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // Each entry may be null, and so may the whole list, in both reading and writing.
        subcategories = Subcategory.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
      }
      return PodcastCategoriesQuery.PodcastCategoriesDto(subcategories)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastCategoriesQuery.PodcastCategoriesDto) {
      writer.name("podcast_subcategories")
      // The model's categories property is written under podcast_subcategories, the same name
      // fromJson reads it from.
      Subcategory.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.categories)
    }
  }

  /**
   * A subcategory's name, and its slug as the category id.
   */
  private object Subcategory : Adapter<PodcastCategoriesQuery.Category> {
    private val RESPONSE_NAMES = listOf("name", "slug")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastCategoriesQuery.Category {
      var name: String? = null
      var slug: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"name": "Jazz", "slug": "jazz"} becomes Category(id = "jazz", name =
      // "Jazz"). Either field may be absent and then stays null.
      return PodcastCategoriesQuery.Category(id = slug, name = name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastCategoriesQuery.Category) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("slug")
      // id goes out under slug, so reading and then writing keeps the same JSON names.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
