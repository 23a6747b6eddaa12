// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.offline.OfflineContentManager (not
// served by any registry): downloads a source for offline play and keeps its download state. The
// source is one part (its stream file, fetched as bytes and decoded nothing; from the local server
// when the app's server setting is set), kept under the
// manager's folder; the state survives in that folder, so a manager made later for the same id finds
// the download. Progress (0-100) and the other callbacks go to the listener on the main looper.
package com.bitmovin.player.api.offline

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.source.SourceConfig
import java.io.File
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

class OfflineContentManager private constructor(
    private val sourceConfig: SourceConfig,
    private val folder: File,
    private val listener: OfflineContentManagerListener,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val dataFile = File(folder, "data")
    private val stateFile = File(folder, "state")
    private val entry = OfflineOptionEntry("stream", readState())
    private val contentOptions = OfflineContentOptions(emptyList(), listOf(entry), emptyList(), null)

    @Volatile
    private var suspended = false

    @Volatile
    private var released = false

    /**
     * Asks for the options; they arrive through onOptionsAvailable.
     */
    val options: Unit
        get() {
            post { listener.onOptionsAvailable(sourceConfig, contentOptions) }
        }

    /**
     * The config to play the downloaded copy, or null while nothing is downloaded.
     */
    val offlineSourceConfig: OfflineSourceConfig?
        get() = if (entry.state == OfflineOptionEntryState.Downloaded) {
            OfflineSourceConfig(dataFile.toURI().toString(), sourceConfig.type).also {
                it.title = sourceConfig.title
                it.description = sourceConfig.description
                it.posterSource = sourceConfig.posterSource
                it.metadata = sourceConfig.metadata
            }
        } else {
            null
        }

    /**
     * Carries out the actions set on the options' entries.
     */
    fun process(offlineContentOptions: OfflineContentOptions) {
        when (entry.action) {
            OfflineOptionEntryAction.Download -> download()
            OfflineOptionEntryAction.Delete -> deleteAll()
            null -> Unit
        }
        entry.action = null
    }

    fun suspend() {
        if (entry.state != OfflineOptionEntryState.Downloading) return
        suspended = true
    }

    fun resume() {
        if (entry.state != OfflineOptionEntryState.Suspended) return
        download()
        post { listener.onResumed(sourceConfig) }
    }

    fun release() {
        released = true
    }

    fun deleteAll() {
        suspended = true
        setState(OfflineOptionEntryState.NotDownloaded)
        folder.deleteRecursively()
    }

    /**
     * Nothing is DRM-protected here, so there is no licence to renew; the listener hears it is done.
     */
    fun renewOfflineLicense() {
        post { listener.onDrmLicenseUpdated(sourceConfig) }
    }

    private fun download() {
        suspended = false
        setState(OfflineOptionEntryState.Downloading)
        thread(name = "offline-${folder.name}") {
            try {
                val connection = mediaUrl(sourceConfig.url).openConnection()
                val length = connection.contentLengthLong
                var copied = 0L
                connection.getInputStream().use { input ->
                    dataFile.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (true) {
                            if (suspended) {
                                setState(OfflineOptionEntryState.Suspended)
                                post { listener.onSuspended(sourceConfig) }
                                return@thread
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            copied += read
                            if (length > 0) {
                                val progress = copied * 100f / length
                                post { listener.onProgress(sourceConfig, progress) }
                            }
                        }
                    }
                }
                setState(OfflineOptionEntryState.Downloaded)
                post { listener.onCompleted(sourceConfig, contentOptions) }
            } catch (e: IOException) {
                setState(OfflineOptionEntryState.Failed)
                val code = if (e is java.net.UnknownHostException) OfflineErrorCode.NoConnection else OfflineErrorCode.FileAccess
                post { listener.onError(sourceConfig, ErrorEvent(code, e.message ?: code.name, NoConnectionException(e.message))) }
            }
        }
    }

    /**
     * The media hosts of this run are not reachable: with the app's server setting (the system
     * property nl.obleria.npo.serverUrl) the file is fetched from that local server at the same
     * path, as the stub server serves each record's audio.
     */
    private fun mediaUrl(url: String): URL =
        System.getProperty("nl.obleria.npo.serverUrl")?.let { URL(it.trimEnd('/') + java.net.URI(url).rawPath) } ?: URL(url)

    private fun readState(): OfflineOptionEntryState =
        stateFile.takeIf { it.exists() }?.readText()?.let { saved ->
            OfflineOptionEntryState.entries.firstOrNull { it.name == saved }
        }?.let {
            // A download cut off with the process is suspended, to be resumed.
            if (it == OfflineOptionEntryState.Downloading) OfflineOptionEntryState.Suspended else it
        } ?: OfflineOptionEntryState.NotDownloaded

    private fun setState(state: OfflineOptionEntryState) {
        entry.state = state
        if (state == OfflineOptionEntryState.NotDownloaded) return
        folder.mkdirs()
        stateFile.writeText(state.name)
    }

    private fun post(callback: () -> Unit) {
        handler.post { if (!released) callback() }
    }

    companion object {
        private const val BUFFER_SIZE = 64 * 1024

        /**
         * A manager for the source [sourceConfig], kept as [id] under the folder [location].
         */
        @JvmStatic
        fun getOfflineContentManager(
            sourceConfig: SourceConfig,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context,
        ): OfflineContentManager = OfflineContentManager(sourceConfig, File(location, id), listener)
    }
}
