package nl.obleria.npo.presentation.extension

import android.view.View
import android.view.ViewGroup

/**
 * Sets the given margins in pixels; a margin left null keeps its value.
 */
fun View.setMargins(start: Float? = null, top: Float? = null, end: Float? = null, bottom: Float? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    start?.let { params.marginStart = it.toInt() }
    top?.let { params.topMargin = it.toInt() }
    end?.let { params.marginEnd = it.toInt() }
    bottom?.let { params.bottomMargin = it.toInt() }
    layoutParams = params
}

/**
 * Sets the top padding in pixels; the other paddings keep their values.
 */
fun View.setPaddingTop(top: Float) = setPadding(paddingLeft, top.toInt(), paddingRight, paddingBottom)

/**
 * Sets the top margin in pixels.
 */
fun View.setTopMargin(top: Float) = setMargins(top = top)
