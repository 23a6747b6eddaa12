/*
 * Keeps one preference, the id of the dismissed maintenance message: reads come as a flow, and
 * writes and removal go through DataStore edits.
 */
package nl.obleria.npo.data.manager

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import manager.MaintenanceMessageManager
import preferences.PreferenceKeys

/**
 * Keeps the dismissed maintenance message id in the app's preferences.
 */
class MaintenanceMessageManagerImpl(
    private val dataStore: DataStore<Preferences>
) : MaintenanceMessageManager {
    /**
     * Null while nothing is stored; it emits again on any change to the preferences, not only to
     * this key.
     */
    override fun getDismissedId(): Flow<String?> =
        dataStore.data.map { it[PreferenceKeys.dismissedMaintenanceMessageId()] }

    override suspend fun setDismissedId(id: String) {
        // Overwrites any earlier id.
        dataStore.edit { it[PreferenceKeys.dismissedMaintenanceMessageId()] = id }
    }

    override suspend fun clearDismissedId() {
        // Afterwards getDismissedId emits null.
        dataStore.edit { it.remove(PreferenceKeys.dismissedMaintenanceMessageId()) }
    }
}
