package nl.obleria.npo.presentation

import app.analytics.AnalyticsEvent
import analytics.PageContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import channel.GetObservableCurrentChannelUseCase
import channel.GetObservableThemeChannelsUseCase
import app.player.ConnectivityHelper
import endoflife.ShouldShowEndOfLifeUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import maintenance.ClearDismissedMaintenanceMessageUseCase
import nl.obleria.npo.domain.util.handle
import account.facade.NpoIdLoginStateProvider
import events.PlayerEventReceiver
import preferences.SetRejectedPowerSavingExemptionUseCase
import preferences.ShouldRequestPowerSavingExemptionUseCase
import preferences.UpdateAppInBackgroundDateUseCase
import app.res.ResourceIds
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    val shouldShowEndOfLifeActivity: ShouldShowEndOfLifeUseCase,
    val getObservableCurrentChannel: GetObservableCurrentChannelUseCase,
    val clearDismissedMaintenanceMessage: ClearDismissedMaintenanceMessageUseCase,
    val getObservableThemeChannels: GetObservableThemeChannelsUseCase,
    val getPlayerEvent: PlayerEventReceiver,
    val updateAppInBackgroundDate: UpdateAppInBackgroundDateUseCase,
    private val getNpoIdAccessToken: NpoIdLoginStateProvider,
    private val shouldRequestPowerSavingExemption: ShouldRequestPowerSavingExemptionUseCase,
    private val setRejectedPowerSavingExemption: SetRejectedPowerSavingExemptionUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {
    val connectivityLiveData = connectivityHelper.observeConnectivity().asLiveData()
    /**
     * Evaluated once when the view model is created, not on each access.
     */
    val isConnected = connectivityHelper.isConnected()
    val themeChannelIds = listOf(
        ResourceIds.primaryThemeChannel,
        ResourceIds.secondaryThemeChannel
    )

    init {
        // Runs on creation, so the login state is handled once per view model instance.
        refreshToken()
    }

    private fun refreshToken() {
        viewModelScope.launch {
            // Launched in viewModelScope, so it is cancelled when the view model is cleared.
            getNpoIdAccessToken.getLoginState().handle()
        }
    }

    /**
     * Checks if the user should still be requested for ignoring the OS battery optimizations
     * for this application.
     *
     * @param onRequest Is called if the exemption should be requested.
     */
    fun checkShouldRequestPowerSavingExemption(onRequest: () -> Unit) {
        viewModelScope.launch {
            // Only the first emitted value is checked, so later changes never call onRequest.
            if (shouldRequestPowerSavingExemption().first()) {
                onRequest.invoke()
            }
        }
    }

    /**
     * Used to store the fact that the user has rejected an exemption to be requested from their
     * battery optimization settings.
     */
    fun rejectPowerSavingExemption() {
        viewModelScope.launch {
            // Saved in a coroutine, so this call returns before the rejection is stored.
            setRejectedPowerSavingExemption(true)
        }
    }

    fun trackSearch(title: String) {
        trackClick(
            PageContext.Search(),
            AnalyticsEvent.NotificationsInteraction(title)
        )
    }

    /**
     * The identifier the app was opened with from a notification is tracked as a notification
     * interaction.
     */
    fun handleIdentifier(identifier: String) = trackSearch(identifier)

    /**
     * The destinations on which the mini player stays hidden: the theme channels.
     */
    fun hiddenMiniPlayerDestinations(): List<Int> = themeChannelIds

    fun trackPageView() {
        trackPageLoad(PageContext.Home)
    }

    fun stopMonitoring() {
        // Nothing in this view model restarts monitoring after this call.
        connectivityHelper.stopMonitoring()
    }

}
