package nl.obleria.npo.presentation

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType

internal class StartUpdateFlowCallback(private val activity: MainActivity) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // Set before the flow starts, so the flag stays true even if starting fails.
        activity.updateViewModel.setUpdateFlowStarted(true)
        // 492 is the request code under which the update flow result comes back
        activity.updateViewModel.appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            activity,
            492
        )
    }
}
