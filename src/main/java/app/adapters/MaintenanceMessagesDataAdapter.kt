/*
 * Converts the MaintenanceMessages query response between JSON and MaintenanceMessagesQuery models
 * through three nested adapters. The root reads cms_maintenance_notifications with Notifications,
 * which reads its data array and passes each element to Notification. Notification enforces the
 * required fields: id, title and is_dismissable must be present or parsing throws, while
 * description and url may be missing or null. Writing emits every key in the same order as
 * reading.
 */
package app.adapters

import app.nowplaying.MaintenanceMessagesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of MaintenanceMessages.
 */
object MaintenanceMessagesDataAdapter : Adapter<MaintenanceMessagesQuery.Data> {
  /**
   * This is the only key read at the top level; selectName returns -1 at the end of the object,
   * which ends the loop.
   */
  private val RESPONSE_NAMES = listOf("cms_maintenance_notifications")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MaintenanceMessagesQuery.Data {
    var notifications: MaintenanceMessagesQuery.Cms_maintenance_notifications? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing key and a JSON null both leave notifications null.
        0 -> notifications = Notifications.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return MaintenanceMessagesQuery.Data(cms_maintenance_notifications = notifications)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MaintenanceMessagesQuery.Data) {
    writer.name("cms_maintenance_notifications")
    Notifications.obj().nullable().toJson(writer, customScalarAdapters, value.cms_maintenance_notifications)
  }

  private object Notifications : Adapter<MaintenanceMessagesQuery.Cms_maintenance_notifications> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MaintenanceMessagesQuery.Cms_maintenance_notifications {
      var data: List<MaintenanceMessagesQuery.Data1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each entry may be null and the array itself may be null, so [null] gives a one-entry
          // list holding null.
          0 -> data = Notification.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MaintenanceMessagesQuery.Cms_maintenance_notifications(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MaintenanceMessagesQuery.Cms_maintenance_notifications) {
      writer.name("data")
      Notification.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Notification : Adapter<MaintenanceMessagesQuery.Data1> {
    private val RESPONSE_NAMES = listOf("id", "title", "description", "url", "is_dismissable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MaintenanceMessagesQuery.Data1 {
      var id: String? = null
      var title: String? = null
      var description: String? = null
      var url: String? = null
      var isDismissable: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id and title use StringAdapter rather than the nullable variant, so these two fields
          // are read as required strings.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> isDismissable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! calls throw NullPointerException if id, title or is_dismissable never appeared; for
      // example, {"id":"7","title":"Down"} fails on is_dismissable. description and url simply
      // stay null.
      return MaintenanceMessagesQuery.Data1(
        id = id!!,
        title = title!!,
        description = description,
        url = url,
        is_dismissable = isDismissable!!,
      )
    }

    /**
     * Writes all five keys; description and url go out as JSON null when unset.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MaintenanceMessagesQuery.Data1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("is_dismissable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.is_dismissable)
    }
  }
}
