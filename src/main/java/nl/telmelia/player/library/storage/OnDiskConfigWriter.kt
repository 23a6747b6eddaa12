/*
 * Persists a source config to a file as JSON, ensuring the parent directory exists first. The
 * config is wrapped in OnDiskSourceConfig and encoded with the same OfflineStateCalculator JSON
 * instance that the reader decodes with.
 */
package nl.telmelia.player.library.storage

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import nl.telmelia.player.library.data.offline.model.OnDiskSourceConfig
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import offline.OfflineStateCalculator

internal class OnDiskConfigWriter(
    private val file: File,
    private val config: NPOSourceConfig,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A bare file name has no parent, so directory handling is skipped and the path resolves
        // against the working directory.
        file.parent?.let { directory ->
            val directoryFile = File(directory)
            withContext(Dispatchers.IO) {
                ensureDirectory(directoryFile)
            }
        }

        val data = OnDiskSourceConfig(config)
        val json = OfflineStateCalculator.json.encodeToString(data)
        file.writeText(json)
    }
}
