package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `classical_concerts`.
 */
class ClassicalConcert {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "classical_concerts").build()
  }
}
