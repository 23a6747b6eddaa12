package app.convert

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import logging.Logger
import java.io.File

object BitmapCache {

    /**
     * Loads a bitmap from the given path, optionally deleting the file afterwards.
     */
    fun loadBitmap(absolutePath: String, delete: Boolean): Bitmap? {
        val file = File(absolutePath)
        return try {
            // decodeFile reports an undecodable file by returning null rather than throwing.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            if (delete) {
                // The file is deleted whenever delete is set, even if the bitmap is null.
                file.delete()
            }
            bitmap
        } catch (e: Exception) {
            Logger.e(e, "Unable to read cached image!")
            null
        }
    }
}
