package nl.obleria.npo.presentation.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * The image these encoded bytes hold, or null if they are no image.
 */
fun ByteArray.toBitmap(): Bitmap? = BitmapFactory.decodeByteArray(this, 0, size)
