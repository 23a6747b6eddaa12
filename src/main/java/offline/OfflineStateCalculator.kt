package offline

import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import nl.telmelia.player.library.domain.exception.NPOOfflineContentException
import nl.telmelia.player.library.storage.JsonConfigurer

/**
 * The download state of a content from the states of its parts, and the JSON of the source
 * configs stored beside the downloads.
 */
internal object OfflineStateCalculator {

    /**
     * The stored configs hold only classes with their own serializers.
     */
    val serializersModule: SerializersModule = EmptySerializersModule()

    val json = Json(builderAction = JsonConfigurer)

    /**
     * @param progress the progress known so far, kept for a suspended or running download
     */
    fun calculateState(options: List<OfflineOptionEntry>, progress: Float): DownloadState {
        val states = options.map { it.state }
        return when {
            states.isEmpty() -> DownloadState.Idle
            OfflineOptionEntryState.Failed in states ->
                DownloadState.Failed(NPOOfflineContentException.DownloadError("A part of the download failed"))
            states.all { it == OfflineOptionEntryState.Downloaded } -> DownloadState.Completed
            OfflineOptionEntryState.Deleting in states -> DownloadState.Idle
            OfflineOptionEntryState.Downloading in states -> DownloadState.Progress(progress)
            OfflineOptionEntryState.Suspended in states -> DownloadState.Suspended(progress)
            else -> DownloadState.Pending
        }
    }
}
