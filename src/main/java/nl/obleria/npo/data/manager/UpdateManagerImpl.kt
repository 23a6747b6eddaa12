/*
 * Tracks whether a Play in-app update is available or in progress and exposes it as a state flow,
 * while DataStore keeps whether the user has already been asked. The update info request starts at
 * construction. Its result sets the first state and, when an update exists, registers an
 * install-state listener that moves the state through download and install. Callers must call
 * unregisterListener to drop that listener, and the asked flag is reset when no update is found,
 * when the query fails and when an update is completed.
 */
package nl.obleria.npo.data.manager

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import preferences.PreferenceKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import managers.UpdateManager
import nl.obleria.npo.domain.model.UpdateState

class UpdateManagerImpl(
    override val appUpdateManager: AppUpdateManager,
    private val dataStore: DataStore<Preferences>,
    private val ioDispatcher: CoroutineDispatcher,
) : UpdateManager {
    /**
     * SupervisorJob keeps one failed launch, such as a DataStore write, from cancelling the other
     * coroutines in this scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val updateState: MutableStateFlow<UpdateState> =
        MutableStateFlow(UpdateState.NO_UPDATE)
    private val installStateListener = InstallStateUpdatedListener { state: InstallState ->
        when (state.installStatus()) {
            // Only these three raw status codes change the state; any other status leaves the
            // current value as it is.
            11 -> updateState.value = UpdateState.DOWNLOADED
            2 -> updateState.value = UpdateState.DOWNLOADING
            4 -> updateState.value = UpdateState.INSTALLED
        }
    }

    init {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            when (appUpdateInfo.updateAvailability()) {
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    coroutineScope.launch {
                        registerInstallStateListener()
                        // A priority of exactly 5 gives the important-update prompt; any other
                        // priority gives the normal prompt.
                        if (appUpdateInfo.updatePriority() == 5) {
                            updateState.emit(UpdateState.SHOW_IMPORTANT_UPDATE)
                        } else {
                            updateState.emit(UpdateState.SHOW_UPDATE)
                        }
                    }
                }

                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    // An update the app already started resumes at its current stage, and any
                    // other install status falls back to the normal prompt.
                    updateState.value = when (appUpdateInfo.installStatus()) {
                        InstallStatus.DOWNLOADING -> UpdateState.DOWNLOADING
                        InstallStatus.DOWNLOADED -> UpdateState.DOWNLOADED
                        InstallStatus.INSTALLED -> UpdateState.INSTALLED
                        else -> UpdateState.SHOW_UPDATE
                    }
                    registerInstallStateListener()
                }

                else -> {
                    updateState.value = UpdateState.NO_UPDATE
                    setHasAskedForUpdate(false)
                }
            }
        }.addOnFailureListener {
            Logger.error("update info task failed")
            updateState.value = UpdateState.ERROR
            setHasAskedForUpdate(false)
        }
    }

    private fun registerInstallStateListener() {
        appUpdateManager.registerListener(installStateListener)
    }

    override fun hasAskedForUpdate(): Flow<Boolean> {
        // A missing key reads as false, so a fresh install counts as never asked.
        return dataStore.data.map { preferences ->
            preferences[PreferenceKeys.hasAskedForUpdate()] ?: false
        }
    }

    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
        setHasAskedForUpdate(false)
    }

    override fun updateStateFlow(): Flow<UpdateState> {
        return updateState
    }

    override fun setHasAskedForUpdate(hasAsked: Boolean) {
        // The write runs later in this scope on the IO dispatcher, so a read right after this call
        // may still see the old value.
        coroutineScope.launch {
            dataStore.edit { preferences ->
                preferences[PreferenceKeys.hasAskedForUpdate()] = hasAsked

            }
        }
    }

    override fun unregisterListener() {
        appUpdateManager.unregisterListener(installStateListener)
    }
}
