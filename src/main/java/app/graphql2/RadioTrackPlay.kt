package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `radio_track_plays`.
 */
class RadioTrackPlay {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "radio_track_plays").build()
  }
}
