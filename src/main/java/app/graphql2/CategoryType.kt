package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `cms_categories`.
 */
class CategoryType {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "cms_categories").build()
  }
}
