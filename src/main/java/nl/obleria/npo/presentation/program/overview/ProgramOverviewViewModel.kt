/*
 * Loads the programme list for the channel the channel manager finds, exposes it with a load
 * state, and reloads it when the sort order changes. Construction starts the first load in the
 * first sort option. selectSortOption and direct calls both run refresh, which sets LOADING,
 * remembers the order it asked for and drops a reply if the order has changed since. Connectivity
 * is offered both as a live stream and as a one-off check that decides whether an error dialog is
 * shown.
 */
package nl.obleria.npo.presentation.program.overview

import analytics.PageContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.extensions.ContainerErrorChecker.hasError
import app.player.ConnectivityHelper
import app.tracking.TrackPageLoadUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import managers.ChannelManager
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.SortOption
import programs.ProgramsByIdsUseCase
import tracking.TrackClickUseCase

/**
 * The programmes of this build's channel in the chosen sort order.
 */
@HiltViewModel
class ProgramOverviewViewModel @Inject constructor(
    private val programsUseCase: ProgramsByIdsUseCase,
    private val channelManager: ChannelManager,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    /**
     * The first entry, NextBroadcast, is the order used at start.
     */
    val sortOptions: List<SortOption> = listOf(SortOption.NextBroadcast, SortOption.Alphabetical)

    var selectedSortOption: SortOption = sortOptions.first()
        private set

    val programs: MutableLiveData<List<Program>> = MutableLiveData()

    /**
     * Starts as INITIAL, but the refresh in init sets LOADING at once.
     */
    val dataState = MutableLiveData(DataState.INITIAL)

    val connectivityState: LiveData<ConnectivityState> = connectivityHelper.observeConnectivity().asLiveData()

    init {
        refresh()
    }

    /**
     * Another option reloads the list in that order; the current one again does nothing.
     */
    fun selectSortOption(option: SortOption) {
        if (option == selectedSortOption) return
        selectedSortOption = option
        refresh()
    }

    fun refresh() {
        dataState.value = DataState.LOADING
        val sort = selectedSortOption
        viewModelScope.launch {
            // When no channel is found, the slug is empty and the request is still sent with it.
            val container = programsUseCase.executeForChannel(channelManager.findFlavorChannel()?.slug.orEmpty(), sort)
            // A reply for an order no longer chosen is dropped.
            if (sort != selectedSortOption) return@launch
            programs.value = container.data
            // An error outranks an empty list, so a failed reply with no data reads ERROR, not
            // EMPTY. The list is still set to whatever data came back.
            dataState.value = when {
                hasError(container.error) -> DataState.ERROR
                container.data.isEmpty() -> DataState.EMPTY
                else -> DataState.SUCCESS
            }
        }
    }

    /**
     * Offline, the no-network view tells of the failure instead of a dialog.
     */
    fun shouldShowErrorDialog(): Boolean = connectivityHelper.isConnected()

    fun trackSort(title: String) = trackClick(PageContext.Programs, AnalyticsEvent.ProgramsSort(title))

    fun trackScreen() = trackPageLoad(PageContext.Programs)
}
