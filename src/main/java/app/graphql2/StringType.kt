package app.graphql2

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Schema type holder for the built-in GraphQL scalar `String`.
 */
class StringType {
  companion object {
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
