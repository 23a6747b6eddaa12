package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `player`.
 */
class PlayerType {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "player").build()
  }
}
