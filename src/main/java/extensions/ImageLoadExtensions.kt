package extensions

import android.widget.ImageView
import app.extensions.loadImageFromUrl as loadInto

/**
 * Loads url into imageView, as [app.extensions.loadImageFromUrl] does.
 */
fun loadImageFromUrl(imageView: ImageView, url: String?) = imageView.loadInto(url)
