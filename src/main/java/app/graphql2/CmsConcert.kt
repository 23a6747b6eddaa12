package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `cms_concerts`.
 */
class CmsConcert {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "cms_concerts").build()
  }
}
