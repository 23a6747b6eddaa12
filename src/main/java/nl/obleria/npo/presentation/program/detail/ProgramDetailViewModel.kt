/*
 * Backs a program detail screen: getProgramById loads a program by id or slug, publishes it in
 * program and moves dataState through LOADING to a final state. Showing a program starts two
 * independent coroutines on its slug whose results fill hasBroadcasts and hasBroadcastItems, which
 * canSwipe combines. isFavorite joins the observed favorites stream with the current program. The
 * tracking and text helpers all read program.value at call time, so before a program is shown they
 * fall back to empty titles or null fields.
 */
package nl.obleria.npo.presentation.program.detail

import app.analytics.AnalyticsEvent
import analytics.PageContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import broadcastitems.HasBroadcastItemsUseCase
import broadcasts.HasBroadcastsUseCase
import app.extensions.ContainerErrorChecker.hasError
import favorites.AddOrRemoveFavoriteUseCase
import favorites.GetObservableFavoritesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.FavoriteItem
import nl.obleria.npo.domain.model.Program
import offline.ReleaseAllOfflineContentUseCase
import app.player.ConnectivityHelper
import programs.ProgramsByIdsUseCase
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

@HiltViewModel
class ProgramDetailViewModel @Inject constructor(
    getObservableFavorites: GetObservableFavoritesUseCase,
    private val getProgramsByIdsUseCase: ProgramsByIdsUseCase,
    private val hasBroadcastsUseCase: HasBroadcastsUseCase,
    private val hasBroadcastItemsUseCase: HasBroadcastItemsUseCase,
    private val addOrRemoveItemFromFavorites: AddOrRemoveFavoriteUseCase,
    private val releaseAllOfflineContent: ReleaseAllOfflineContentUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    /**
     * Starts as INITIAL and is changed only by getProgramById: set to LOADING synchronously, then
     * to ERROR, EMPTY or SUCCESS once the request returns.
     */
    val dataState = MutableLiveData(DataState.INITIAL)

    val connectivity = connectivityHelper.observeConnectivity().asLiveData()

    /**
     * Read once when the ViewModel is created, so unlike connectivity it does not follow later
     * connection changes.
     */
    private val isOnline = connectivityHelper.isConnected()

    val program: MutableLiveData<Program> = MutableLiveData()

    val hasBroadcasts: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasBroadcastItems: MutableLiveData<Boolean> = MutableLiveData(false)

    // Swiping is only possible when the program has both broadcasts and broadcast items.
    val canSwipe: LiveData<Boolean> by lazy {
        // switchMap re-subscribes to hasBroadcastItems whenever hasBroadcasts changes. For
        // example, broadcasts true and items false gives false. hasBroadcastItems starts as false,
        // so the inner map has a value from the start.
        hasBroadcasts.switchMap { hasBroadcastsValue ->
            hasBroadcastItems.map { hasBroadcastItemsValue ->
                hasBroadcastsValue && hasBroadcastItemsValue!!
            }
        }
    }

    /**
     * Emits only after the favorites flow has emitted and a program has been set, and is true when
     * any favorite equals that program's favoriteId.
     */
    val isFavorite: LiveData<Boolean> = getObservableFavorites.execute()
        .asLiveData()
        .switchMap { favorites ->
            program.map { program -> favorites.any { it == program.favoriteId } }
        }

    /**
     * The program is published first so observers see it before the checks finish. Without a slug,
     * no checks run and both flags keep their current values.
     */
    fun showProgram(program: Program) {
        this.program.value = program
        program.slug?.let {
            checkHasBroadcasts(it)
            checkHasBroadcastItems(it)
        }
    }

    fun toggleFavorite(item: FavoriteItem) {
        addOrRemoveItemFromFavorites.execute(item)
    }

    fun trackPrimaryClick() {
        trackClick.execute(
            buildPageLoadInfo(),
            AnalyticsEvent.ProgramFavorite(
                title = program.value?.name ?: "",
            ),
        )
    }

    fun trackSecondaryClick() {
        trackClick.execute(
            buildPageLoadInfo(),
            AnalyticsEvent.ProgramReadMore(
                title = program.value?.name ?: "",
            ),
        )
    }

    fun trackTertiaryClick() {
        trackClick.execute(
            buildPageLoadInfo(),
            AnalyticsEvent.ProgramShare(
                title = program.value?.name ?: "",
            ),
        )
    }

    fun trackTitledClick(title: String) {
        trackClick.execute(
            buildPageLoadInfo(),
            AnalyticsEvent.ProgramSortTitle(
                title = title,
                programTitle = program.value?.name ?: "",
            ),
        )
    }

    /**
     * Broadcaster names are joined with "_|_", so broadcasters A and B give "A_|_B". With no
     * program, the title is empty and the other fields are null.
     */
    fun buildPageLoadInfo(): PageContext.ProgramPage {
        return PageContext.ProgramPage(
            title = program.value?.name ?: "",
            coreBroadcasters = program.value?.coreBroadcasters?.joinToString("_|_") { it.name },
            mid = program.value?.mid,
        )
    }

    /**
     * Broadcaster names A and B give "A / B". A missing program or broadcaster list gives "-",
     * while an empty list gives an empty string.
     */
    fun getBroadcastersText(): String {
        return program.value?.coreBroadcasters
            ?.joinToString(separator = " / ") { it.name }
            ?: "-"
    }

    /**
     * Loads the program with this id, or with this url name when bySlug.
     */
    fun getProgramById(id: String, bySlug: Boolean = false) {
        dataState.value = DataState.LOADING

        viewModelScope.launch {
            val container =
                if (bySlug) getProgramsByIdsUseCase.executeBySlug(id) else getProgramsByIdsUseCase.execute(listOf(id))

            // Showing the program before updating dataState means observers reacting to SUCCESS
            // already find program set.
            container.data.firstOrNull()?.let(::showProgram)

            dataState.value =
                when {
                    // An error wins over returned data, so a program can be shown while the state
                    // is ERROR.
                    hasError(container.error) -> DataState.ERROR
                    container.data.isEmpty() -> DataState.EMPTY
                    else -> DataState.SUCCESS
                }
        }
    }

    fun getPhotoUrl(): String? {
        // The program's own photo is preferred, with the one nested under radioProgrammes used as
        // a fallback.
        return program.value?.radioPhotoAssets?.url ?: program.value?.radioProgrammes?.radioPhotoAssets?.url
    }

    fun isOnline(): Boolean {
        return isOnline
    }

    fun releaseOfflineContent() {
        releaseAllOfflineContent.execute()
    }

    fun trackPageLoadEvent() {
        trackPageLoad.execute(buildPageLoadInfo())
    }

    private fun checkHasBroadcastItems(slug: String) {
        viewModelScope.launch {
            val container = hasBroadcastItemsUseCase.execute(slug)
            hasBroadcastItems.value = container.data
        }
    }

    private fun checkHasBroadcasts(slug: String) {
        viewModelScope.launch {
            val container = hasBroadcastsUseCase.execute(slug)
            hasBroadcasts.value = container.data
        }
    }
}
