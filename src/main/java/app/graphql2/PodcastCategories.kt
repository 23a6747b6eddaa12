package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `podcast_categories_pagination`.
 */
class PodcastCategories {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "podcast_categories_pagination").build()
  }
}
