/*
 * Decides whether an item may be downloaded now. If so, it starts the download through
 * StartDownloadingItem and returns null; otherwise it returns the reason as a StartDownloadError.
 * Checks run in order: an explicit bypass, then connectivity, then whether the connection is
 * mobile data. Only on mobile data is the stored user setting read.
 */
package nl.obleria.npo.presentation.player.download

import app.player.ConnectivityHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.StartDownloadError
import settings.CanDownloadEpisodesOverMobileData
import usecase.StartDownloadingItem

class DownloadHelper @Inject constructor(
    private val canDownloadEpisodesOverMobileData: CanDownloadEpisodesOverMobileData,
    private val startDownloadingItem: StartDownloadingItem,
    private val connectivityHelper: ConnectivityHelper,
) {
    suspend fun startDownloadIfPermitted(
        item: PlayerItem,
        bypassChecks: Boolean? = false
    ): StartDownloadError? {

        // A null bypassChecks counts as false, so the normal checks run.
        if (bypassChecks == true) {
            startDownloadingItem(item)
            return null
        }

        if (!connectivityHelper.isConnected()) {
            return StartDownloadError.NO_CONNECTION
        }
        if (!connectivityHelper.isOnMobileData()) {
            startDownloadingItem(item)
            return null
        }
        // first() suspends until the setting flow emits once and then stops collecting.
        val allowedOnMobileData = canDownloadEpisodesOverMobileData().first()

        return if (allowedOnMobileData) {
            startDownloadingItem(item)
            null
        } else {
            StartDownloadError.MOBILE_DATA_DISABLED
        }
    }
}
