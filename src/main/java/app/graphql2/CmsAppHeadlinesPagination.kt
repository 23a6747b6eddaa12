package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `cms_app_headlines_pagination`.
 */
class CmsAppHeadlinesPagination {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "cms_app_headlines_pagination").build()
  }
}
