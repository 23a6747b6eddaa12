package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `core_broadcasters`.
 */
class BroadcasterType {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "core_broadcasters").build()
  }
}
