package nl.obleria.npo.presentation.maintenancemessage

import androidx.lifecycle.LiveData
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

/**
 * The newest maintenance message the user has not dismissed.
 */
@HiltViewModel
class MaintenanceMessageViewModel @Inject constructor(
    private val getLatestMaintenanceMessage: GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase,
    private val maintenanceMessageManager: MaintenanceMessageManager
) : ViewModel() {
    private val maintenanceMessageData = MutableLiveData<MaintenanceMessage?>()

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
            maintenanceMessageData.value = getLatestMaintenanceMessage().data.firstOrNull()
        }
    }

    /**
     * Hides the shown message and remembers its id, so it stays hidden until a newer one arrives.
     */
    fun dismiss() {
        val message = maintenanceMessageData.value ?: return
        maintenanceMessageData.value = null
        viewModelScope.launch {
            maintenanceMessageManager.setDismissedId(message.id)
        }
    }
}
