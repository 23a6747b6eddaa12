/*
 * When the scale type is MATRIX, scales the drawable to cover the whole padded area with its
 * top-left corner anchored, cropping any excess on the right or bottom. The matrix is recomputed
 * in setFrame and again in onLayout.
 */
package nl.obleria.npo.presentation.util

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class TopCropImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
    private fun applyTopCropMatrix() {
        val matrix = getImageMatrix()
        val scale: Float
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val drawableWidth = drawable?.intrinsicWidth ?: return
        val drawableHeight = drawable?.intrinsicHeight ?: return
        // Picks the larger of the two fit scales: a 200x100 drawable in a 100x100 area gives 20000
        // > 10000, so it scales by height at 1.0 and 100 pixels of width are cropped.
        scale = (if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            viewHeight / drawableHeight.toFloat()
        } else {
            viewWidth / drawableWidth.toFloat()
        })
        matrix.setScale(scale, scale)
        setImageMatrix(matrix)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (getScaleType() == ScaleType.MATRIX) {
            applyTopCropMatrix()
        }
    }

    /**
     * Runs before super.setFrame, so width and height still hold the old frame; onLayout repeats
     * the work with the new size.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        if (getScaleType() == ScaleType.MATRIX) {
            applyTopCropMatrix()
        }
        return super.setFrame(l, t, r, b)
    }
}
