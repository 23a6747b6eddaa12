/*
 * Tracks the offline copy of one item. Each constructor starts an asynchronous lookup of existing
 * offline content on the given scope, and startDownloadingItem creates new content from a player
 * item. When a non-null item is set, a fresh Main-dispatcher scope replaces any earlier one. That
 * scope collects the item's DownloadState stream into downloadState, which callers observe.
 * offlineSource, deleteOfflineContent and releaseOfflineItem all act on whichever item is current.
 */
package nl.obleria.npo.domain.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mapper.SourceConfigs
import nl.telmelia.player.library.domain.exception.NPOOfflineContentException
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Downloading
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.OfflineItemMetadata
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import offline.DownloadState
import offline.OfflineContent
import usecase.CreateOfflineContentUseCase
import usecase.GetOfflineContentUseCase

internal class OfflineContentHelper private constructor(
    private val scope: CoroutineScope,
    private val getOfflineContentUseCase: GetOfflineContentUseCase,
    private val createOfflineContentUseCase: CreateOfflineContentUseCase,
) {
    /**
     * Owns the collection of the current item's download states. It is replaced for each new item
     * and set to null on release.
     */
    private var flowScope: CoroutineScope? = null
    private var offlineItem: OfflineContent? = null
    val downloadState = MutableStateFlow<PlayerItemDownloadState>(NotDownloaded)

    val offlineSource: NPOSourceConfig?
        get() = offlineItem?.offlineSource

    /**
     * The old scope is cancelled before the new one is made, so states from a previous item cannot
     * overwrite those of the new one.
     */
    private fun renewFlowScope(): CoroutineScope {
        flowScope?.cancel("--> Offline content changed to: $offlineItem, cancel existing flows")
        return CoroutineScope(Dispatchers.Main).also { flowScope = it }
    }

    /**
     * Runs on the caller's scope, so offlineItem and offlineSource stay null until the lookup
     * returns.
     */
    private fun loadOfflineContent(mid: String) {
        scope.launch {
            // Failures are swallowed; the helper then simply has no offline item
            val content = try {
                getOfflineContentUseCase(mid)
            } catch (e: Exception) {
                return@launch
            }
            try {
                setOfflineItem(content)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A null item only clears the reference. Observation starts only for a non-null item.
     */
    private fun setOfflineItem(item: OfflineContent?) {
        offlineItem = item
        if (item == null) {
            return
        }

        startObservingDownloadState()
    }

    private fun startObservingDownloadState() {
        renewFlowScope().launch {
            // With collectLatest, each new state cancels the handling of the previous one. Pending
            // is reported as Downloading(0f), and Suspended keeps its progress. Failed carries the
            // localized message, or an empty string when there is none, plus an error code only
            // for NPOOfflineContentException.DownloadError.
            offlineItem?.downloadState?.collectLatest {
                downloadState.emit(
                    when (it) {
                        is DownloadState.Pending -> Downloading(0f)
                        is DownloadState.Progress -> Downloading(it.progress)
                        is DownloadState.Completed -> Downloaded
                        is DownloadState.Idle -> NotDownloaded
                        is DownloadState.Suspended -> Downloading(it.progress)
                        is DownloadState.Failed -> DownloadError(
                            it.exception.localizedMessage ?: "",
                            (it.exception as? NPOOfflineContentException.DownloadError)?.npoOfflineErrorCode
                        )
                    }
                )
            }
        }
    }

    internal constructor(
        offlineItemMetadata: OfflineItemMetadata,
        scope: CoroutineScope,
        getOfflineContentUseCase: GetOfflineContentUseCase,
        createOfflineContentUseCase: CreateOfflineContentUseCase
    ) : this(scope, getOfflineContentUseCase, createOfflineContentUseCase) {
        // The metadata's mid is the lookup key.
        loadOfflineContent(offlineItemMetadata.mid)
    }

    internal constructor(
        playerItem: PlayerItem,
        scope: CoroutineScope,
        getOfflineContentUseCase: GetOfflineContentUseCase,
        createOfflineContentUseCase: CreateOfflineContentUseCase,
    ) : this(scope, getOfflineContentUseCase, createOfflineContentUseCase) {
        // The player item's identifier is the lookup key.
        loadOfflineContent(playerItem.identifier)
    }

    /**
     * The content is deleted first and the reference cleared afterwards.
     */
    fun deleteOfflineContent() {
        offlineItem?.delete()
        setOfflineItem(null)
    }

    /**
     * Cancels observation and drops the scope, but keeps the offlineItem reference.
     */
    fun releaseOfflineItem() {
        offlineItem?.release()
        flowScope?.cancel()
        flowScope = null
    }

    fun startDownloadingItem(playerItem: PlayerItem) {
        // Creation is asynchronous. downloadState changes only once observation of the new item
        // starts, or when an error is emitted.
        scope.launch {
            // Failures are reported as a DownloadError; the helper then simply has no offline item
            val content = try {
                // Building the source config is inside the try, so its failures are reported as
                // well.
                val sourceConfig = SourceConfigs.create(playerItem)
                createOfflineContentUseCase(sourceConfig)
            } catch (e: Exception) {
                // The error is emitted directly because there is no item whose stream could report
                // it.
                downloadState.emit(
                    DownloadError(
                        e.localizedMessage ?: "",
                        (e as? NPOOfflineContentException.DownloadError)?.npoOfflineErrorCode
                    )
                )
                return@launch
            }
            try {
                setOfflineItem(content)
            } catch (e: Exception) {
            }
        }
    }
}
