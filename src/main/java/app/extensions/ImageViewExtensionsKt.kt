/*
 * Loads images into ImageViews through Coil's shared image loader, plus color-tint helpers.
 * loadImage and loadImageFromUrl let Coil set the result on the view, with an
 * IconBackgroundDrawable as both placeholder and error image. loadImageWithFade gives Coil a dummy
 * target and passes the result from its listener to crossFadeDrawable, which fades from whatever
 * the view already shows. Requests are enqueued, so the images arrive asynchronously after each
 * call returns.
 */
package app.extensions

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import coil.Coil
import app.player.IconBackgroundDrawable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target

fun ImageView.loadImage(data: ByteArray?) {
    // A new placeholder is made on every call and also serves as the error image, so a failed load
    // leaves it showing.
    val placeHolder = IconBackgroundDrawable(context)
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(data)
        .target(this)
        .placeholder(placeHolder)
        .error(placeHolder)
        .build()
    // enqueue returns at once, and Coil sets the image on this view when it is ready.
    imageLoader.enqueue(request)
}

/**
 * Follows the same flow as loadImage, with a URL as the data.
 */
fun ImageView.loadImageFromUrl(url: String?) {
    val placeHolder = IconBackgroundDrawable(context)
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .placeholder(placeHolder)
        .error(placeHolder)
        .build()
    imageLoader.enqueue(request)
}

fun ImageView.loadImageWithFade(byteArray: ByteArray, duration: Int = 300) {
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(byteArray)
        // A target of its own: a view target would clear the view on start and set the new image
        // before the listener, leaving nothing to fade from. The listener sets the image.
        .target(object : Target {})
        .listener(
            object : ImageRequest.Listener {
                // Start, cancel and error are ignored, so on failure the view keeps its current
                // image.
                override fun onStart(request: ImageRequest) {}

                override fun onCancel(request: ImageRequest) {}

                // Coil's decoded drawable is passed on, with duration in milliseconds (300 by
                // default).
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    crossFadeDrawable(result.drawable, duration)
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {}
            },
        )
        .build()

    imageLoader.enqueue(request)
}

/**
 * With no current drawable, the new one is set directly and no fade happens. Otherwise a two-layer
 * TransitionDrawable fades from old to new, and a drawable from an earlier fade becomes the first
 * layer of the next one.
 */
fun ImageView.crossFadeDrawable(drawable: Drawable, duration: Int) {
    val currentDrawable = this.drawable
    if (currentDrawable == null) {
        setImageDrawable(drawable)
        return
    }

    val transitionDrawable = TransitionDrawable(arrayOf(currentDrawable, drawable))
    setImageDrawable(transitionDrawable)
    transitionDrawable.startTransition(duration)
}

@Suppress("SameParameterValue")
internal fun ImageView.setTintFromAttr(@AttrRes attrRes: Int) {
    // SRC_IN replaces the color of every non-transparent pixel with the theme color and keeps only
    // the image's alpha.
    setColorFilter(context.getThemeColor(attrRes), PorterDuff.Mode.SRC_IN)
}

internal fun ImageView.setTintFromColor(@ColorRes colorRes: Int) {
    val context = context
    setColorFilter(context.getColor(colorRes), PorterDuff.Mode.SRC_IN)
}
