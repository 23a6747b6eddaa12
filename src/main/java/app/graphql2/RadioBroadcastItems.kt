package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `radio_broadcast_items`.
 */
class RadioBroadcastItems {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "radio_broadcast_items").build()
  }
}
