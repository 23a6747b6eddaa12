package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import preferences.PreferenceKeys

/**
 * Whether episodes may be downloaded over mobile data; false until the user allows it.
 */
class CanDownloadEpisodesOverMobileData @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) {
    operator fun invoke(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.canDownloadEpisodesOverMobileData()] ?: false
    }
}
