/*
 * Wraps one Bitmovin offline download, tracking its state for a single source config, and exposes
 * that state as a StateFlow of DownloadState. Instances come from the companion: either the config
 * is first written to disk and then wrapped, or an existing one is reloaded. The SDK reports back
 * through the listener callbacks, and the newest option set is cached in latestOfflineOptions.
 * onOptionsAvailable computes an overall state from that set and sends it to the matching handler.
 * Starting, resuming and deleting all edit that cached set's actions and then pass it back to the
 * manager.
 */
package nl.telmelia.player.library.data.bitmovin.offline.model

import offline.DownloadState
import offline.OfflineContent as OfflineContent2

import offline.OfflineStateCalculator

import nl.obleria.npo.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import nl.telmelia.player.library.data.extensions.toSourceConfig as convert

import android.content.Context

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.source.SourceConfig

import java.io.File
import java.io.IOException

import nl.telmelia.player.library.data.offline.model.NPOOfflineSourceConfig
import nl.telmelia.player.library.domain.exception.NPOOfflineContentException
import nl.telmelia.player.library.domain.exception.NPOOfflineErrorCode
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.storage.OnDiskConfigWriter

internal class NPOOfflineContentImpl private constructor(
    private val npoSourceConfig: NPOSourceConfig,
    private val npoSourceConfigLocation: File,
    context: Context
) : OfflineContent2, OfflineContentManagerListener {

    override val downloadState: StateFlow<DownloadState>
        get() = mutableDownloadState

    /**
     * Yields a config that plays the downloaded copy, or null when nothing usable is stored.
     */
    override val offlineSource: NPOSourceConfig?
        get() = try {
            bitmovinOfflineContentManager.offlineSourceConfig?.let {
                NPOOfflineSourceConfig(npoSourceConfig, it)
            } ?: run {
                // The options getter is read only for its effect of asking the manager to load
                // options, which then arrive through onOptionsAvailable.
                bitmovinOfflineContentManager.options
                null
            }
        } catch (e: DrmLicenseKeyExpiredException) {
            // An expired license gives null; a renewal is tried first, and a missing connection
            // during renewal is ignored.
            try {
                bitmovinOfflineContentManager.renewOfflineLicense()
            } catch (ignored: NoConnectionException) {
            }
            DownloadState.Failed(NPOOfflineContentException.DRMLicenseException(drmLicenseExceptionMessage, e))
            null
        }

    /**
     * Unlike offlineSource, this always returns the config that was passed in, untouched.
     */
    val originalSource: NPOSourceConfig
        get() = npoSourceConfig

    override fun onDrmLicenseUpdated(sourceConfig: SourceConfig?) {
        // After a license update the options are requested again, so the state is recalculated
        // from fresh entries.
        bitmovinOfflineContentManager.options
    }

    override fun onProgress(sourceConfig: SourceConfig?, progress: Float) {
        // The calculator gets the larger of the stored and the reported progress, so a late lower
        // value never lowers the result: stored Progress(40) with a callback of 30 passes 40.
        val calculatedState =
            latestOfflineOptions?.let { offlineOptions ->
                OfflineStateCalculator.calculateState(
                    (offlineOptions.audioOptions + offlineOptions.videoOptions + offlineOptions.textOptions +
                        offlineOptions.thumbnailOption).filterNotNull(),
                    getCurrentProgressIfAvailable().coerceAtLeast(progress)
                )
            }
        // The raw progress is emitted unless the calculated state is Completed and the reported
        // value is exactly 0.
        if (calculatedState != DownloadState.Completed || progress != 0f) {
            mutableDownloadState.tryEmit(DownloadState.Progress(progress))
        }
    }

    override fun onCompleted(
        sourceConfig: SourceConfig?,
        offlineContentOptions: OfflineContentOptions?
    ) {
        // A null option set counts as false. An empty list passes all(), so it counts as fully
        // downloaded and Completed is emitted.
        val allOptionsDownloaded =
            offlineContentOptions
                ?.let {
                    (offlineContentOptions.audioOptions + offlineContentOptions.videoOptions +
                        offlineContentOptions.textOptions + offlineContentOptions.thumbnailOption).filterNotNull()
                }?.all { it.state == OfflineOptionEntryState.Downloaded } == true
        if (allOptionsDownloaded) {
            mutableDownloadState.tryEmit(DownloadState.Completed)
        }
    }

    override fun onOptionsAvailable(
        sourceConfig: SourceConfig?,
        offlineContentOptions: OfflineContentOptions?
    ) {
        // Cached before dispatching, because startOrResumeDownload and delete work on this set.
        latestOfflineOptions = offlineContentOptions
        val calculatedState =
            offlineContentOptions?.let {
                OfflineStateCalculator.calculateState(
                    (offlineContentOptions.audioOptions + offlineContentOptions.videoOptions +
                        offlineContentOptions.textOptions + offlineContentOptions.thumbnailOption).filterNotNull(),
                    getCurrentProgressIfAvailable()
                )
            }
        when {
            // A null result, meaning there are no options, matches no branch and changes nothing.
            calculatedState == DownloadState.Idle -> return
            calculatedState is DownloadState.Suspended -> onSuspended(sourceConfig)
            // A null ErrorEvent gives a DownloadError whose message, code and data are all null.
            calculatedState is DownloadState.Failed -> onError(sourceConfig, null)
            calculatedState == DownloadState.Completed -> onCompleted(
                sourceConfig,
                offlineContentOptions
            )

            calculatedState is DownloadState.Progress -> onProgress(
                sourceConfig,
                getCurrentProgressIfAvailable()
            )

            // A Pending result starts the download on the options that were just cached.
            calculatedState == DownloadState.Pending -> startOrResumeDownload()
        }
    }

    /**
     * Only entries not already Downloaded, Downloading or Deleting get the Download action. If
     * none are left, the manager is not called at all.
     */
    fun startOrResumeDownload() {
        latestOfflineOptions?.let { offlineOptions ->
            val notDownloadedOptions =
                (offlineOptions.audioOptions + offlineOptions.videoOptions + offlineOptions.textOptions +
                    offlineOptions.thumbnailOption).filterNotNull()
                    .filterNot { option ->
                        option.state == OfflineOptionEntryState.Downloaded ||
                            option.state == OfflineOptionEntryState.Downloading ||
                            option.state == OfflineOptionEntryState.Deleting
                    }
            if (notDownloadedOptions.isNotEmpty()) {
                notDownloadedOptions.forEach { option ->
                    option.action = OfflineOptionEntryAction.Download
                }
                try {
                    // An IOException from processing turns into a Failed state with the localized
                    // message instead of being thrown.
                    bitmovinOfflineContentManager.process(offlineOptions)
                } catch (e: IOException) {
                    mutableDownloadState.tryEmit(
                        DownloadState.Failed(NPOOfflineContentException.IOException(ioExceptionMessage, e))
                    )
                }
            }
        } ?: run {
            // With no options cached yet, they are requested. When they arrive as Pending,
            // onOptionsAvailable calls this method again.
            bitmovinOfflineContentManager.options
        }
    }

    override fun onError(sourceConfig: SourceConfig?, error: ErrorEvent?) {
        // Running out of storage suspends the download, and Failed is still emitted after that.
        if (error?.code == OfflineErrorCode.InsufficientStorage) {
            pause()
        }
        mutableDownloadState.tryEmit(
            DownloadState.Failed(
                NPOOfflineContentException.DownloadError(
                    error?.message,
                    code = error?.code?.value,
                    data = error?.data,
                    npoOfflineErrorCode = NPOOfflineErrorCode.fromCode(error?.code?.value)
                )
            )
        )
    }

    override fun onResumed(sourceConfig: SourceConfig?) {
        // The progress held while suspended carries over, so Progress(55) becomes Suspended(55)
        // and then Progress(55) again. Any other prior state restarts at 0.
        mutableDownloadState.tryEmit(
            DownloadState.Progress((mutableDownloadState.value as? DownloadState.Suspended)?.progress ?: 0f)
        )
    }

    override fun onSuspended(sourceConfig: SourceConfig?) {
        mutableDownloadState.tryEmit(
            DownloadState.Suspended((mutableDownloadState.value as? DownloadState.Progress)?.progress ?: 0f)
        )
    }

    /**
     * Completed is reported as 100, so progress values here run on a 0 to 100 scale.
     */
    private fun getCurrentProgressIfAvailable(): Float {
        return when {
            downloadState.value is DownloadState.Progress -> (downloadState.value as DownloadState.Progress).progress
            downloadState.value is DownloadState.Suspended -> (downloadState.value as DownloadState.Suspended).progress
            downloadState.value is DownloadState.Completed -> 100f
            else -> 0f
        }
    }

    fun getUniqueId() = npoSourceConfig.uniqueId

    fun pause() {
        bitmovinOfflineContentManager.suspend()
    }

    override fun release() {
        bitmovinOfflineContentManager.release()
    }

    override fun delete() {
        // Idle is set first, so observers see the deletion before the manager work starts.
        mutableDownloadState.value = DownloadState.Idle
        latestOfflineOptions?.let { offlineOptions ->
            val allOptions =
                (offlineOptions.audioOptions + offlineOptions.videoOptions + offlineOptions.textOptions +
                    offlineOptions.thumbnailOption).filterNotNull()
            // Delete actions are sent only when no entry is already being deleted, which avoids
            // resending them.
            if (!allOptions.any { it.state == OfflineOptionEntryState.Deleting }) {
                allOptions.forEach {
                    it.action = OfflineOptionEntryAction.Delete
                }
                bitmovinOfflineContentManager.process(offlineOptions)
            }
        }
        bitmovinOfflineContentManager.deleteAll()
        // The manager is released before its storage folder, the parent of the config file, is
        // removed.
        release()
        npoSourceConfigLocation.parentFile?.deleteRecursively()
    }

    /**
     * Properties initialise in declaration order, so these are set before the manager is built and
     * before the init block runs.
     */
    private var latestOfflineOptions: OfflineContentOptions? = null
    private val mutableDownloadState: MutableStateFlow<DownloadState> =
        MutableStateFlow(DownloadState.Pending)

    private val bitmovinOfflineContentManager: OfflineContentManager =
        OfflineContentManager.getOfflineContentManager(
            npoSourceConfig.convert(),
            npoSourceConfigLocation.parent ?: throw NPOOfflineContentException.CannotCreateFile,
            npoSourceConfig.uniqueId,
            this,
            context
        )

    private val drmLicenseExceptionMessage: String = context.getString(R.string.drm_licence_exception)

    private val ioExceptionMessage: String = context.getString(R.string.io_exception_message)

    init {
        // Asks for options once at construction, which starts the state calculation in
        // onOptionsAvailable.
        bitmovinOfflineContentManager.options
    }

    companion object {
        suspend fun createNPOOfflineContent(
            npoSourceConfig: NPOSourceConfig,
            npoSourceConfigLocation: File,
            context: Context
        ): OfflineContent2 {
            // Runs on the IO dispatcher before the content manager is created
            withContext(Dispatchers.IO, OnDiskConfigWriter(npoSourceConfigLocation, npoSourceConfig))

            // The config is on disk by this point, so a later loadNPOOfflineContent can rebuild
            // the same content.
            return NPOOfflineContentImpl(npoSourceConfig, npoSourceConfigLocation, context)
        }

        fun loadNPOOfflineContent(
            npoSourceConfig: NPOSourceConfig,
            npoSourceConfigLocation: File,
            context: Context
        ): OfflineContent2 {
            // Writes nothing and expects the config file and the manager's stored data to already
            // exist under this location.
            return NPOOfflineContentImpl(npoSourceConfig, npoSourceConfigLocation, context)
        }
    }
}
