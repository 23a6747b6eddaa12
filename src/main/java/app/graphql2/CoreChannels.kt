package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `core_channels_pagination`.
 */
class CoreChannels {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "core_channels_pagination").build()
  }
}
