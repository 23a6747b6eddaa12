/*
 * Downloads an image on the IO dispatcher, decodes it and returns a copy scaled to half its width
 * and height. It returns null when decoding yields nothing or when an IOException, including a
 * malformed URL, is thrown.
 */
package nl.obleria.npo.data.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

suspend fun resizeBitmap(url: String): Bitmap? {
    return try {
        val imageUrl = URL(url)
        val stream = withContext(Dispatchers.IO) {
            imageUrl.openConnection().getInputStream()
        }
        var bitmap = stream.use { BitmapFactory.decodeStream(it) } ?: return null
        // Integer division: 1001 by 600 becomes 500 by 300.
        val newWidth = bitmap.width / 2
        val newHeight = bitmap.height / 2
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        bitmap
    } catch (e: IOException) {
        Logger.e(e, "Error during decoding online image into bitmap")
        null
    }
}
