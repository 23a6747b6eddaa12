package usecase

import android.content.Context
import java.io.File

/**
 * Where the download of the source with this unique id keeps its files: one folder per source.
 */
internal fun Context.offlineContentLocation(uniqueId: String): File =
    File(File(filesDir, "offline"), "$uniqueId/source")
