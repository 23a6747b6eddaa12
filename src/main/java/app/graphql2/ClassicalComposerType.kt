package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `classical_composers`.
 */
class ClassicalComposerType {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "classical_composers").build()
  }
}
