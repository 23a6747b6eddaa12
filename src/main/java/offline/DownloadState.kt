package offline

import nl.telmelia.player.library.domain.exception.NPOOfflineContentException

/**
 * Where the download of an offline content stands; progress is a percentage (0-100).
 */
sealed class DownloadState {
    /** Waiting for the download to start. */
    data object Pending : DownloadState()

    /** Not downloaded, and no download asked. */
    data object Idle : DownloadState()

    data class Progress(val progress: Float) : DownloadState()

    data class Suspended(val progress: Float) : DownloadState()

    data object Completed : DownloadState()

    data class Failed(val exception: NPOOfflineContentException) : DownloadState()
}
