package nl.obleria.npo.presentation.maintenancemessage

import analytics.PageContext
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import manager.MaintenanceMessageManager
import nl.obleria.npo.domain.model.MaintenanceMessage
import nl.obleria.npo.domain.usecase.maintenancemessage.GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase
import tracking.TrackClickUseCase

/**
 * The newest maintenance message the user has not dismissed.
 */
@HiltViewModel
class MaintenanceMessageViewModel @Inject constructor(
    private val getLatestMaintenanceMessage: GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase,
    private val maintenanceMessageManager: MaintenanceMessageManager,
    private val trackClick: TrackClickUseCase
) : ViewModel() {
    private val maintenanceMessageData = MutableLiveData<MaintenanceMessage?>()

    // The title of the last message shown, which the click events carry.
    private var lastTitle = ""

    /**
     * Null while there is no message to show; has no value until the first refresh ends.
     */
    val maintenanceMessage: LiveData<MaintenanceMessage?> = maintenanceMessageData

    val isMessageVisible: LiveData<Boolean> = maintenanceMessageData.map { it != null }

    /**
     * Loads the messages again. A failed request counts as no message.
     */
    fun refresh() {
        viewModelScope.launch {
            val message = getLatestMaintenanceMessage().data.firstOrNull()
            message?.let { lastTitle = it.title }
            maintenanceMessageData.value = message
        }
    }

    /**
     * Hides the message of this id when it is shown and remembers the id, so the message stays
     * hidden until a newer one arrives.
     */
    fun dismissMessage(id: String) {
        if (maintenanceMessageData.value?.id == id) maintenanceMessageData.value = null
        viewModelScope.launch {
            maintenanceMessageManager.setDismissedId(id)
        }
    }

    /**
     * Reports the close of the message last shown, on the given page.
     */
    fun onMessageDismissed(page: PageContext) {
        trackClick(page, AnalyticsEvent.MaintenanceClose(lastTitle))
    }

    fun onMessageLinkClicked(page: PageContext) {
        trackClick(page, AnalyticsEvent.MaintenanceReadMoreLink(lastTitle))
    }
}
