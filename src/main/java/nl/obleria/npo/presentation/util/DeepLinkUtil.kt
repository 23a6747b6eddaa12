package nl.obleria.npo.presentation.util

import android.net.Uri

/**
 * A link the app was opened with, and where it came from.
 */
object DeepLinkUtil {
    data class DeepLink(val uri: Uri, val type: DeepLinkType)

    enum class DeepLinkType {
        DYNAMIC_LINK,
    }
}
