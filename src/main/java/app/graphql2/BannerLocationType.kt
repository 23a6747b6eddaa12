package app.graphql2

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Schema type holder for the built-in GraphQL scalar `Boolean`.
 */
class BannerLocationType {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
