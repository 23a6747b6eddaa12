/*
 * Maps a JSON object with an id, two arrays and an optional photo-asset object to and from
 * ClassicalOrchestraData. Each nested value is delegated: core_broadcasters elements go to
 * OrchestraCoreBroadcasterAdapter, cms_articles elements go to CmsCategoriesAdapter, and
 * radio_photo_assets goes to ExternalUrlAdapter, whose nullable() wrapper accepts a JSON null.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.HeadlineFields.CmsArticleCategories as CmsCategories
import app.graphql.HeadlineFields.CoreBroadcasterInfo as OrchestraCoreBroadcaster
import app.graphql.HeadlineFields.RadioProgramme as ClassicalOrchestraData
import app.graphql.HeadlineFields.RadioPhotoAssets2 as ExternalUrlData

public object ClassicalOrchestrasAdapter : Adapter<ClassicalOrchestraData> {
  /**
   * Order matters: positions 0 to 3 are the branch numbers used in fromJson.
   */
  private val RESPONSE_NAMES: List<String> = listOf("id",
      "core_broadcasters", "cms_articles", "radio_photo_assets")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalOrchestraData {
    var `id`: String? = null
    var coreBroadcasters: List<OrchestraCoreBroadcaster>? = null
    var cmsArticles: List<CmsCategories>? = null
    var radioPhotoAssets: ExternalUrlData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

        1 -> coreBroadcasters =
            OrchestraCoreBroadcasterAdapter.obj().list().fromJson(reader, customScalarAdapters)

        2 -> cmsArticles = CmsCategoriesAdapter.obj().list().fromJson(reader, customScalarAdapters)

        // nullable() lets a JSON null here produce a null property instead of calling
        // ExternalUrlAdapter.
        3 -> radioPhotoAssets =
            ExternalUrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // id and both lists must have appeared, or their !! throws; radioPhotoAssets is the one field
    // that may stay null, whether sent as null or left out.
    return ClassicalOrchestraData(
        id = id!!,
        coreBroadcasters = coreBroadcasters!!,
        cmsArticles = cmsArticles!!,
        radioPhotoAssets = radioPhotoAssets
    )
  }

  /**
   * Fields are written in the same order as RESPONSE_NAMES, with a null photo asset written as an
   * explicit JSON null.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClassicalOrchestraData
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("core_broadcasters")
    OrchestraCoreBroadcasterAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.coreBroadcasters)
    writer.name("cms_articles")
    CmsCategoriesAdapter.obj().list().toJson(writer, customScalarAdapters, value.cmsArticles)
    writer.name("radio_photo_assets")
    ExternalUrlAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.radioPhotoAssets)
  }
}
