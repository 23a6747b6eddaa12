package favorites

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import preferences.PreferenceKeys

/**
 * The stored favorite ids, emitted again on every change; empty when none are stored.
 */
class GetObservableFavoritesUseCase @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) {
    operator fun invoke(): Flow<Set<String>> = execute()

    fun execute(): Flow<Set<String>> = dataStore.data.map { it[PreferenceKeys.favorites()].orEmpty() }
}
