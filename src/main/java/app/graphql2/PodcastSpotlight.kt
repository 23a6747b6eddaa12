package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `podcast_spotlights`.
 */
class PodcastSpotlight {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "podcast_spotlights").build()
  }
}
