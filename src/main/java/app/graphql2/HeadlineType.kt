package app.graphql2

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

/**
 * Schema type holder for the GraphQL union `cms_app_headline`. Apollo only uses the member names
 * inline fragments by __typename.
 */
class HeadlineType {
  companion object {
    val type: UnionType = UnionType(
      "cms_app_headline",
      ObjectType.Builder(name = "cms_app_headline_article").build(),
      ObjectType.Builder(name = "cms_app_headline_programme").build(),
      ObjectType.Builder(name = "cms_app_headline_podcast_feed").build(),
      ObjectType.Builder(name = "cms_app_headline_custom_url").build(),
      ObjectType.Builder(name = "cms_app_headline_chart").build(),
      ObjectType.Builder(name = "cms_app_headline_landing_page").build(),
    )
  }
}
