/*
 * Backs a favorites list screen by observing the stored set of prefixed favorite ids, splitting
 * them by type, fetching each type's items through use cases and publishing them as item and
 * selection pairs in the stored id order. Selecting, moving and removing only change the in-memory
 * list. The list is written back through SaveFavoritesUseCase when the ViewModel is cleared,
 * unless the last fetch ended in ERROR. dataState reports the outcome of each fetch.
 */
package nl.obleria.npo.presentation.favorite.list

import app.tracking.TrackPageLoadUseCase
import classical.GetClassicalConcertByIdUseCase
import classical.GetClassicalPlaylistByIdUseCase
import favorites.GetObservableFavoritesUseCase
import favorites.SaveFavoritesUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.PageContext as PageContext2
import app.player.ConnectivityHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.FavoriteItem
import nl.obleria.npo.domain.model.FavoriteItemType
import podcast.GetPodcastsByIdsUseCase
import programs.ProgramsByIdsUseCase

@HiltViewModel
class FavoriteListViewModel @Inject constructor(
    private val getPodcastsByIds: GetPodcastsByIdsUseCase,
    private val getProgramsByIds: ProgramsByIdsUseCase,
    private val getClassicalPlaylistById: GetClassicalPlaylistByIdUseCase,
    private val getClassicalConcertById: GetClassicalConcertByIdUseCase,
    private val getObservableFavorites: GetObservableFavoritesUseCase,
    private val saveFavorites: SaveFavoritesUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    val dataState: MutableLiveData<DataState> = MutableLiveData<DataState>(DataState.INITIAL)
    val connectivity: LiveData<ConnectivityState> =
        connectivityHelper.connectivityFlow().asLiveData()
    /**
     * isConnected() is called once at construction, and the isConnected property below returns
     * that stored result.
     */
    private val connected = connectivityHelper.isConnected()

    private var favoritesJob: Job? = null

    /**
     * Each pair holds an item and whether it is currently selected. Every fetch resets all flags
     * to false.
     */
    var favorites = MutableLiveData<List<Pair<FavoriteItem, Boolean>>>()
        private set
    /**
     * As a mapped LiveData, its value is only computed while it has an active observer, so
     * removeSelectedFavorites depends on the screen observing it.
     */
    var selectedFavorites: LiveData<List<FavoriteItem>> = favorites.map {
        it
            .filter { pair -> pair.second }
            .map { pair -> pair.first }
    }
        private set

    val isConnected get() = connected

    init {
        loadFavorites()
    }

    /**
     * Saving here makes reorders and removals persist once the screen goes away.
     */
    override fun onCleared() {
        saveCurrentFavorites()
        super.onCleared()
    }

    private fun saveCurrentFavorites() {
        // A null value means no fetch has finished yet, so nothing is written.
        val currentFavorites = favorites.value ?: return
        // A failed fetch leaves out the favorites it could not load, which must stay stored.
        if (dataState.value == DataState.ERROR) return

        saveFavorites.execute(
            favorites = currentFavorites.toMutableList().map { it.first },
        )
    }

    /**
     * An id made of the type's prefix followed by 123 yields 123. Ids carrying any other prefix
     * are dropped.
     */
    private fun idsOfType(favoriteIds: Set<String>, type: FavoriteItemType): List<String> =
        favoriteIds.filter { it.startsWith(type.prefix) }.map { it.removePrefix(type.prefix) }


    private fun onFavoritesChanged(favoriteIds: Set<String>) {
        dataState.value = DataState.LOADING

        val programIds = idsOfType(favoriteIds, FavoriteItemType.PROGRAM)
        val podcastIds = idsOfType(favoriteIds, FavoriteItemType.PODCAST)
        val classicalPlaylistIds = idsOfType(favoriteIds, FavoriteItemType.CLASSICAL_PLAYLIST)
        val classicalConcertIds = idsOfType(favoriteIds, FavoriteItemType.CLASSICAL_CONCERT)
        // Cancelling the previous fetch keeps a slower, older result from overwriting the list for
        // a newer id set.
        favoritesJob?.cancel()
        favoritesJob = viewModelScope.launch {
            val options = mutableListOf<FavoriteItem>()
            val errors = mutableListOf<Boolean>()
            // Programs and podcasts are each fetched as one batch and run concurrently. Each
            // playlist or concert request is awaited right after it starts, so those run one after
            // another while the batches proceed.
            val programsAsync = async { getProgramsByIds.execute(programIds) }
            val podcastsAsync = async { getPodcastsByIds.execute(ids = podcastIds) }
            classicalPlaylistIds.forEach {
                val playlistAsync = async { getClassicalPlaylistById.execute(it) }
                playlistAsync.await().let { container ->
                    options.addAll(container.data)
                    // Each request adds one flag, and a single true flag makes the state ERROR
                    // even when other items loaded.
                    errors.add(container.error != null)
                }
            }
            classicalConcertIds.forEach {
                val concertAsync = async { getClassicalConcertById.execute(it) }
                concertAsync.await().let { container ->
                    options.addAll(container.data)
                    errors.add(container.error != null)
                }
            }
            programsAsync.await().let { container ->
                options.addAll(container.data)
                errors.add(container.error != null)
            }
            podcastsAsync.await().let { container ->
                options.addAll(container.data)
                errors.add(container.error != null)
            }

            // For example, four requests with no errors and no items give EMPTY.
            dataState.value = when {
                errors.any { it } -> DataState.ERROR
                options.isEmpty() -> DataState.EMPTY
                else -> DataState.SUCCESS
            }

            // Position of each favorite id, used to keep the stored order
            val orderIndex: Map<String, Int> = favoriteIds.withIndex().associateBy(
                { it.value },
                { it.index },
            )

            // For stored ids b then a and fetched items a then b, the result is b, a. An item
            // whose favoriteId is not in the map gets a null key, and sortedBy places null keys
            // first.
            favorites.value = options.sortedBy { orderIndex[it.favoriteId] }.map { it to false }
        }
    }

    fun loadFavorites() {
        viewModelScope.launch {
            // collectLatest cancels only this handler. The fetch itself runs in favoritesJob,
            // which onFavoritesChanged cancels for each new set.
            getObservableFavorites.execute().collectLatest { favoriteIds: Set<String> ->
                onFavoritesChanged(favoriteIds)
            }
        }
    }

    fun removeFromFavorites(favoriteItem: FavoriteItem) {
        favorites.value?.toMutableList()?.apply {
            // This matches by FavoriteItem equality, so every equal entry is removed.
            removeIf { pair ->
                pair.first == favoriteItem
            }
            // Assigning the changed copy is what notifies observers and the derived
            // selectedFavorites.
            favorites.value = this
        }
    }

    fun removeSelectedFavorites() {
        selectedFavorites.value?.let { selected ->
            favorites.value?.toMutableList()?.apply {
                removeIf { pair ->
                    pair.first in selected
                }
                favorites.value = this
            }
        }
    }

    fun trackEditStart() {
        trackPageLoad.track(PageContext2.FavoriteEditStart)
    }

    /**
     * index must lie within the current list, or set throws.
     */
    fun setItemSelected(index: Int, selected: Boolean) {
        favorites.value?.toMutableList()?.apply {
            set(index, this[index].copy(second = selected))
            favorites.value = this
        }
    }

    fun trackEditDone() {
        trackPageLoad.track(PageContext2.FavoriteEditDone)
    }

    /**
     * This only ever switches the state to EMPTY and never restores a non-empty state.
     */
    fun updateEmptyState() {
        if (favorites.value.orEmpty().isEmpty()) {
            dataState.value = DataState.EMPTY
        }
    }

    /**
     * For A, B, C moved from 0 to 2, removal leaves B, C, and inserting at 2 gives B, C, A.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        favorites.value?.toMutableList()?.apply {
            val item = this[fromPosition]
            removeAt(fromPosition)
            add(toPosition, item)
            favorites.value = this
        }
    }

    /**
     * The empty list is saved on clear, which empties stored favorites unless dataState is ERROR.
     */
    fun removeAllFavorites() {
        viewModelScope.launch {
            favorites.value = emptyList()
        }
    }
}
