package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `cms_landing_pages`.
 */
class LandingPageType {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "cms_landing_pages").build()
  }
}
