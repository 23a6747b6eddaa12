package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `radio_presenters`.
 */
class PresenterType {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "radio_presenters").build()
  }
}
