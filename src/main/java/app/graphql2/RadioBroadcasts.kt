package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `radio_broadcasts`.
 */
class RadioBroadcasts {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "radio_broadcasts").build()
  }
}
