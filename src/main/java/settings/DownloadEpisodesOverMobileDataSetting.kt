/*
 * Gives the settings screen the mobile-data download flag. Reads go through
 * CanDownloadEpisodesOverMobileData, and writes go to the same PreferenceKeys key in the same
 * DataStore, so a value stored by set comes back through get. set returns at once, and the edit
 * runs later on the injected dispatcher.
 */
package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import preferences.PreferenceKeys

/**
 * The setting that [CanDownloadEpisodesOverMobileData] reads, as the settings screen changes it.
 */
class DownloadEpisodesOverMobileDataSetting @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val canDownloadEpisodesOverMobileData: CanDownloadEpisodesOverMobileData,
    ioDispatcher: CoroutineDispatcher,
) {
    /**
     * A failed edit does not cancel this SupervisorJob scope, so later set calls still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun get(): Flow<Boolean> = canDownloadEpisodesOverMobileData()

    fun set(enabled: Boolean) {
        scope.launch {
            // This key must stay the one CanDownloadEpisodesOverMobileData reads, or get would not
            // show what set stored.
            dataStore.edit { preferences -> preferences[PreferenceKeys.canDownloadEpisodesOverMobileData()] = enabled }
        }
    }
}
