package offline

import javax.inject.Inject

/**
 * Stops following the downloads of every item shown; the downloads themselves stay.
 */
class ReleaseAllOfflineContentUseCase @Inject constructor(
    private val getItemDownloadState: GetItemDownloadStateUseCase,
) {
    fun execute() = getItemDownloadState.releaseAll()
}
