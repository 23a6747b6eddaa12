/*
 * Reads and writes the autoplay flag in the preferences DataStore. get maps each preferences
 * snapshot to the flag. set writes on its own scope and returns at once, so get's collectors see
 * the new value only once the edit is done.
 */
package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Whether the next episode plays when one ends; on until switched off.
 */
class AutoPlayNextEpisodeSetting @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    ioDispatcher: CoroutineDispatcher,
) {
    private val key = booleanPreferencesKey("autoplay_next_episode")
    /**
     * The SupervisorJob keeps one failed edit from cancelling the scope, so later set calls still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun get(): Flow<Boolean> = dataStore.data.map { preferences -> preferences[key] ?: true }

    fun set(enabled: Boolean) {
        scope.launch { dataStore.edit { preferences -> preferences[key] = enabled } }
    }
}
