/*
 * Converts the single cms_categories entry of an article to and from JSON, delegating the nested
 * object to CmsCategoriesItemAdapter through obj().nullable().
 */
package app.graphql

import app.graphql.HeadlineFields.CmsArticleCategories
import app.graphql.HeadlineFields.CmsCategoryItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CmsCategoriesAdapter : Adapter<CmsArticleCategories> {
  private val RESPONSE_NAMES = listOf("cms_categories")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): CmsArticleCategories {
    var cms_categories: CmsCategoryItem? = null

    // The loop runs while the next matched key is cms_categories, index 0; any other result ends
    // it, a repeated key keeps the last value, and an absent key leaves null.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      cms_categories = CmsCategoriesItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
    }

    return CmsArticleCategories(
      cmsCategories = cms_categories
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CmsArticleCategories
  ) {
    writer.name("cms_categories")
    CmsCategoriesItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cmsCategories)
  }
}
