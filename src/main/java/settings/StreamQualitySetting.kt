/*
 * Stores the chosen AudioQualityOption by its enum name under StreamQualityKey. set writes
 * option.name in a coroutine on its own scope, and get maps each preferences snapshot back to the
 * entry with that name.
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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.AudioQualityOption

/**
 * The chosen stream quality; NORMAL until one is chosen or when the stored name is unknown.
 */
class StreamQualitySetting @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    ioDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Example: a stored "HIGH" yields HIGH. If an entry is renamed, values saved under the old
     * name read as NORMAL.
     */
    fun get(): Flow<AudioQualityOption> = dataStore.data.map { preferences ->
        AudioQualityOption.entries.firstOrNull { it.name == preferences[StreamQualityKey.key()] }
            ?: AudioQualityOption.NORMAL
    }

    /**
     * Returns before the write is done; get emits the new option once the edit lands.
     */
    fun set(option: AudioQualityOption) {
        scope.launch {
            dataStore.edit { preferences -> preferences[StreamQualityKey.key()] = option.name }
        }
    }
}
