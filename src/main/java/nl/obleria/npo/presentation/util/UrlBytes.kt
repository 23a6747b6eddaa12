package nl.obleria.npo.presentation.util

import android.content.Context
import java.net.URL
import logging.Logger2

/**
 * The bytes behind an image url, downloaded on the calling thread (call it off the main thread);
 * null for a null url or a failed download, which is logged.
 */
@Suppress("UNUSED_PARAMETER")
fun urlToByteArray(url: String?, context: Context): ByteArray? = url?.let {
    try {
        URL(it).openStream().use { input -> input.readBytes() }
    } catch (e: Exception) {
        Logger2.error(e)
        null
    }
}
