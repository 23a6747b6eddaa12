package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `cms_maintenance_notifications_pagination`.
 */
class MaintenanceNotifications {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "cms_maintenance_notifications_pagination").build()
  }
}
