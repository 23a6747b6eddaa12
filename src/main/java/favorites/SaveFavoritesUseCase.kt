/*
 * Overwrites the stored favorite ids and their order with the given list, in a coroutine on the
 * injected dispatcher; GetObservableFavoritesUseCase reads both keys back to rebuild the ordered
 * set.
 */
package favorites

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.FavoriteItem
import preferences.PreferenceKeys

/**
 * Replaces the stored favorites with the given items, in their order, written in the background.
 */
class SaveFavoritesUseCase @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    ioDispatcher: CoroutineDispatcher,
) {
    /**
     * SupervisorJob keeps one failed write from cancelling the scope, so later calls still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun execute(favorites: List<FavoriteItem>) {
        scope.launch {
            // Duplicate ids collapse in the stored set but stay in the order string.
            val ids = favorites.map { it.favoriteId }
            // Both keys change in one edit, so a reader never sees the set from one save and the
            // order from another.
            dataStore.edit { preferences ->
                preferences[PreferenceKeys.favorites()] = ids.toSet()
                // Newline-joined to match the split("\n") in GetObservableFavoritesUseCase.
                preferences[PreferenceKeys.favoritesOrder()] = ids.joinToString("\n")
            }
        }
    }
}
