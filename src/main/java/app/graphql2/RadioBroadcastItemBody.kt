package app.graphql2

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

/**
 * Schema type holder for the GraphQL union `radio_broadcast_item_body`, one part of a broadcast
 * item's body.
 */
class RadioBroadcastItemBody {
  companion object {
    val type: UnionType = UnionType(
      "radio_broadcast_item_body",
      ObjectType.Builder(name = "radio_broadcast_item_body_assets").build(),
      ObjectType.Builder(name = "radio_broadcast_item_body_text").build(),
    )
  }
}
