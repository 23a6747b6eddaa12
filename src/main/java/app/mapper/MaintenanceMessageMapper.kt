/*
 * Maps a maintenance-notifications response to a one-entry list holding the first notification, or
 * null when data or notifications are missing.
 */
package app.mapper

import com.apollographql.apollo3.api.ApolloResponse
import app.nowplaying.MaintenanceMessagesQuery
import nl.obleria.npo.domain.model.MaintenanceMessage

class MaintenanceMessageMapper {
    fun toMaintenanceMessages(e: ApolloResponse<MaintenanceMessagesQuery.Data>): List<MaintenanceMessage?> {
        val item = e.data?.cms_maintenance_notifications?.data?.firstOrNull()

        // The returned list is never empty, so callers must check its single entry for null.
        return listOf(item?.let {
            MaintenanceMessage(
                it.title,
                it.description,
                it.id,
                it.url,
                it.is_dismissable
            )
        })
    }
}
