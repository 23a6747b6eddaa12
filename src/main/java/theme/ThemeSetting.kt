package theme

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
import nl.obleria.npo.domain.model.DarkThemeOption
import preferences.PreferenceKeys

/**
 * The user's dark theme choice; AUTOMATIC until one is made or when the stored name is unknown.
 */
class ThemeSetting @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    ioDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    operator fun invoke(): Flow<DarkThemeOption> = get()

    fun get(): Flow<DarkThemeOption> = dataStore.data.map { preferences ->
        DarkThemeOption.entries.firstOrNull { it.name == preferences[PreferenceKeys.darkTheme()] }
            ?: DarkThemeOption.AUTOMATIC
    }

    /**
     * Stored in the background; [get] emits the new choice once it is written.
     */
    fun set(option: DarkThemeOption) {
        scope.launch {
            dataStore.edit { preferences -> preferences[PreferenceKeys.darkTheme()] = option.name }
        }
    }
}
