package nl.telmelia.player.library.storage

import java.io.File
import nl.telmelia.player.library.domain.exception.NPOOfflineContentException

/**
 * Makes the directory with its parents unless it is there already.
 */
internal fun ensureDirectory(directory: File) {
    if (!directory.isDirectory && !directory.mkdirs()) throw NPOOfflineContentException.CannotCreateFile
}
