package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data of a news article (cms_articles), as selected by ArticleSelections. Only id and
 * the broadcaster list are never null.
 */
data class NewsArticleDetails(
  val id: String,
  val title: String?,
  val slug: String?,
  val publishedAt: String?,
  val url: String?,
  val summary: String?,
  val cmsCategories: CategoryDetails?,
  val cmsImage: ImageDetails?,
  val coreBroadcasters: List<BroadcasterDetails>,
) : Fragment.Data {
  data class CategoryDetails(
    val name: String?,
    val slug: String?,
  )

  data class ImageDetails(
    val url: String?,
  )

  data class BroadcasterDetails(
    val name: String?,
  )
}
