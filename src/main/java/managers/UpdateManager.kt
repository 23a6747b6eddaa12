package managers

import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.UpdateState

/**
 * Play in-app update state and the "asked for update" flag.
 */
interface UpdateManager {
    /**
     * The Play update manager the update flow is started on.
     */
    val appUpdateManager: AppUpdateManager

    fun updateStateFlow(): Flow<UpdateState>

    fun hasAskedForUpdate(): Flow<Boolean>

    fun setHasAskedForUpdate(hasAsked: Boolean)

    fun completeUpdate()

    fun unregisterListener()
}
