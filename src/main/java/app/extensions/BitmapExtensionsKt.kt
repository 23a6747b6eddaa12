/*
 * Encodes a bitmap as lossless PNG bytes in memory; the quality value 100 has no effect for PNG.
 */
package app.extensions

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Bitmap.toPngByteArray(): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}
