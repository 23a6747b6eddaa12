// Stand-in for Fotoapparat's picture results (not served by Maven Central): a taken picture as a
// bitmap with its rotation, handed to the caller on the main thread (null when none was taken).
package io.fotoapparat.result

import android.graphics.Bitmap
import android.os.Handler

class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

class PhotoResult(private val photo: BitmapPhoto?, private val handler: Handler) {
    fun toBitmap() = PendingResult(photo, handler)
}

class PendingResult<T>(private val result: T?, private val handler: Handler) {
    fun whenAvailable(callback: (T?) -> Unit) {
        handler.post { callback(result) }
    }
}
