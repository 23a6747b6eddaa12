/*
 * Prebuilds the field tree that asks cms_maintenance_notifications for a channel's notifications
 * that have the Android platform flag active, limited to one, and exposes it through getSelections
 * on the singleton. The notification fields sit in a data list under the root field, and the
 * static block builds them innermost first so that no list is still null when it is wrapped.
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql2.BannerLocationType;
import app.graphql2.MaintenanceNotification;
import app.graphql2.MaintenanceNotifications;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

/**
 * Compiled selection set for the single active Android maintenance notification of a channel.
 */
public final class MaintenanceNotificationQuery {
  public static final MaintenanceNotificationQuery INSTANCE = new MaintenanceNotificationQuery();

  private static final List<CompiledField> notificationFields;

  private static final List<CompiledField> notificationData;

  private static final List<CompiledField> rootSelections;

  public final List<CompiledField> getSelections() {
    return rootSelections;
  }

  static {
    // id, title and is_dismissable are declared non-null, while description and url are nullable,
    // so a parsed notification may come back without a description or a link.
    notificationFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledField.Builder("title", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledField.Builder("description", StringType.Companion.getType()).build(),
      new CompiledField.Builder("url", StringType.Companion.getType()).build(),
      new CompiledField.Builder("is_dismissable", new CompiledNotNullType(BannerLocationType.Companion.getType())).build());
    notificationData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(MaintenanceNotification.Companion.getType())).selections(notificationFields).build());
    // has_active_platform_android and limit are constants and only channel varies; with limit 1
    // the data list holds at most one entry, or none when nothing matches.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_maintenance_notifications", MaintenanceNotifications.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("has_active_platform_android", Boolean.TRUE).build(),
      new CompiledArgument.Builder("limit", 1).build())).selections(notificationData).build());
  }

  private MaintenanceNotificationQuery() {
  }
}
