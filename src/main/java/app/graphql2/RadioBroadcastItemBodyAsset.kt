package app.graphql2

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

/**
 * Schema type holder for the GraphQL union `radio_broadcast_item_body_asset`, one asset of an
 * assets part.
 */
class RadioBroadcastItemBodyAsset {
  companion object {
    val type: UnionType = UnionType(
      "radio_broadcast_item_body_asset",
      ObjectType.Builder(name = "radio_broadcast_item_body_audio_asset").build(),
    )
  }
}
