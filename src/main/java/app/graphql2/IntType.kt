package app.graphql2

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Schema type holder for the built-in GraphQL scalar `Int`.
 */
class IntType {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
