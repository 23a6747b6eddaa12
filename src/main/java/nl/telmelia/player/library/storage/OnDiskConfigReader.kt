/*
 * Reads one stored source config back from a file, decoding the whole text with
 * OfflineStateCalculator's JSON settings.
 */
package nl.telmelia.player.library.storage

import java.io.File
import kotlinx.coroutines.CoroutineScope
import nl.telmelia.player.library.data.offline.model.OnDiskSourceConfig
import offline.OfflineStateCalculator

internal class OnDiskConfigReader(
    private val file: File,
) : suspend (CoroutineScope) -> OnDiskSourceConfig {

    override suspend fun invoke(scope: CoroutineScope): OnDiskSourceConfig {
        // The file is read on the caller's dispatcher, and a missing file or malformed JSON throws
        // from this read or from decoding.
        val json = file.readText()
        val data = OfflineStateCalculator.json.decodeFromString<OnDiskSourceConfig>(json)
        return data
    }
}
