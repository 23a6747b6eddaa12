package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `cms_articles_pagination`.
 */
class CmsArticlesPagination {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "cms_articles_pagination").build()
  }
}
