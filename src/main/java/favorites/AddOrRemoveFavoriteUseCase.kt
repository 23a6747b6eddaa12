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
 * Adds an item to the favorites, or removes it when it is one already. The change is written in
 * the background.
 */
class AddOrRemoveFavoriteUseCase @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    ioDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun execute(item: FavoriteItem) = execute(favoriteId = item.favoriteId)

    /**
     * A null id changes nothing.
     */
    fun execute(favoriteId: String?) {
        favoriteId ?: return
        scope.launch {
            dataStore.edit { preferences ->
                val favorites = preferences[PreferenceKeys.favorites()].orEmpty()
                preferences[PreferenceKeys.favorites()] =
                    if (favoriteId in favorites) favorites - favoriteId else favorites + favoriteId
            }
        }
    }
}
