/*
 * Maps a CmsArticle to and from its JSON object: three plain strings plus four nested objects,
 * each decoded and encoded by its own adapter wrapped in obj().nullable(). fromJson collects
 * values into local variables until selectName stops matching, then builds the article. toJson
 * writes all seven keys in RESPONSE_NAMES order. The import aliases let radio_programmes and
 * podcast_feeds use HeadlineFields.RadioProgrammes2 and HeadlineFields.PodcastFeeds under other
 * local names.
 */
package app.graphql

import app.graphql.HeadlineFields.PodcastFeeds as ClassicalOccasionBroadcastersData
import app.graphql.HeadlineFields.CmsArticle
import app.graphql.HeadlineFields.CmsCategories
import app.graphql.HeadlineFields.CmsImageLandscape
import app.graphql.HeadlineFields.RadioProgrammes2 as OrchestraBroadcastersData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

  object RadioChannelAdapter : Adapter<CmsArticle> {
    /**
     * Positions here drive the when below, e.g. index 4 is radio_programmes, so the list and the
     * branches must change together.
     */
    private val RESPONSE_NAMES = listOf("id", "type", "url", "cms_categories", "radio_programmes", "podcast_feeds", "cms_image_landscape")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CmsArticle {
      var id: String? = null
      var type: String? = null
      var url: String? = null
      var cms_categories: CmsCategories? = null
      // OrchestraBroadcastersData is the alias for HeadlineFields.RadioProgrammes2, matching the
      // radioProgrammes property this fills.
      var radio_programmes: OrchestraBroadcastersData? = null
      var podcast_feeds: ClassicalOccasionBroadcastersData? = null
      var cms_image_landscape: CmsImageLandscape? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each nested field is null when its JSON value is null, and an absent key also leaves
          // it null since nothing is assigned.
          3 -> cms_categories =
            CmsCategoriesFieldAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> radio_programmes = ClassicalOrchestrasBroadcastersAdapter.obj().nullable()
            .fromJson(reader, customScalarAdapters)
          5 -> podcast_feeds = ClassicalOccasionBroadcastersAdapter.obj().nullable()
            .fromJson(reader, customScalarAdapters)
          6 -> cms_image_landscape = CmsImageLandscapeAdapter.obj().nullable()
            .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field is nullable, so a missing key needs no check before building the article.
      return CmsArticle(
        id = id,
        type = type,
        url = url,
        cmsCategories = cms_categories,
        radioProgrammes = radio_programmes,
        podcastFeeds = podcast_feeds,
        cmsImageLandscape = cms_image_landscape
      )
    }

    /**
     * Every key is written even when its value is null, so the output always carries all seven
     * names.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CmsArticle) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("cms_categories")
      CmsCategoriesFieldAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.cmsCategories)
      writer.name("radio_programmes")
      ClassicalOrchestrasBroadcastersAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.radioProgrammes)
      writer.name("podcast_feeds")
      ClassicalOccasionBroadcastersAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.podcastFeeds)
      writer.name("cms_image_landscape")
      CmsImageLandscapeAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.cmsImageLandscape)
    }
  }
