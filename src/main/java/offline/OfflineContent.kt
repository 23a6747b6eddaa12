package offline

import kotlinx.coroutines.flow.StateFlow
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * A source downloaded, or being downloaded, for offline play.
 */
interface OfflineContent {
    val downloadState: StateFlow<DownloadState>

    /**
     * The config to play the downloaded copy; null until the download is complete.
     */
    val offlineSource: NPOSourceConfig?

    /**
     * Stops listening to the download; the download itself stays.
     */
    fun release()

    /**
     * Deletes the download and everything kept for it.
     */
    fun delete()
}
