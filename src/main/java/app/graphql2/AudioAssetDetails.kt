package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `radio_audio_asset_details`.
 */
class AudioAssetDetails {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "radio_audio_asset_details").build()
  }
}
