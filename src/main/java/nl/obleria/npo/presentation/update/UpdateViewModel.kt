package nl.obleria.npo.presentation.update

import analytics.PageContext
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import com.google.android.play.core.appupdate.AppUpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import managers.UpdateManager
import nl.obleria.npo.domain.model.UpdateState
import tracking.TrackClickUseCase
import javax.inject.Inject

/**
 * The Play in-app update as the activity and the More menu see it.
 */
@HiltViewModel
class UpdateViewModel @Inject constructor(
    private val updateManager: UpdateManager,
    private val trackClick: TrackClickUseCase,
) : ViewModel() {
    val appUpdateManager: AppUpdateManager = updateManager.appUpdateManager

    val updateState: Flow<UpdateState> = updateManager.updateStateFlow()

    /**
     * Whether the user was already asked to update; set when an update flow starts.
     */
    val hasAskedForUpdate: Flow<Boolean> = updateManager.hasAskedForUpdate()

    fun setUpdateFlowStarted(started: Boolean) = updateManager.setHasAskedForUpdate(started)

    fun onUpdateClicked() {
        trackClick(PageContext.Menu, AnalyticsEvent.MenuUpdateMessageNavigate)
    }

    override fun onCleared() {
        updateManager.unregisterListener()
    }
}
