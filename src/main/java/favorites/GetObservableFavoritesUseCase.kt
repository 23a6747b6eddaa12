package favorites

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import preferences.PreferenceKeys

/**
 * The stored favorite ids in their saved order, emitted again on every change; empty when none are stored.
 */
class GetObservableFavoritesUseCase @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) {
    operator fun invoke(): Flow<Set<String>> = execute()

    fun execute(): Flow<Set<String>> = dataStore.data.map { preferences ->
        // In the saved order; ids added since come last, in the order they were added.
        val order = preferences[PreferenceKeys.favoritesOrder()].orEmpty().split("\n")
        preferences[PreferenceKeys.favorites()].orEmpty()
            .sortedBy { id -> order.indexOf(id).takeIf { it >= 0 } ?: order.size }
            .toSet()
    }
}
