/*
 * Writes a bitmap as a JPEG at quality 80 to a new file in the app's cache directory, named from
 * the current time, and returns that file's absolute path, or null when an IOException occurs.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import logging.Logger
import app.time.DateFormats
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime

object BitmapCache {
    fun cacheBitmap(context: Context, bitmap: Bitmap): String? {
        val path = File(context.cacheDir, "image_cache" + DateFormats.fileNameFormatter().format(LocalDateTime.now()) + ".jpg")
        try {
            // use closes the stream even if compress throws.
            SentryFileOutputStream.Factory.create(FileOutputStream(path), path).use { fos -> bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos) }
        } catch (exception: IOException) {
            Logger.e(exception, "Unable to cache image!")
            return null
        }

        return path.absolutePath
    }
}
