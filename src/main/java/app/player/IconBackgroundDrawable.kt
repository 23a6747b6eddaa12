/*
 * A drawable that fills its whole clip with a fixed background colour and draws a tinted icon
 * centred inside the largest square that fits its bounds. Colours and the icon are resolved once,
 * from the given context, when the drawable is constructed.
 */
package app.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.res.ColorResources
import app.res.DrawableResources

class IconBackgroundDrawable(context: Context) : Drawable() {

    /**
     * The non-null assertion throws at construction if the resource cannot be loaded.
     */
    private val icon: Drawable = AppCompatResources.getDrawable(context, DrawableResources.backgroundIcon)!!

    private val backgroundColor: Int = ContextCompat.getColor(context, ColorResources.iconBackground)

    init {
        // SRC_IN keeps the icon's shape and replaces its pixel colours with the tint.
        icon.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(context, ColorResources.iconTint),
            BlendModeCompat.SRC_IN
        )
    }

    override fun draw(canvas: Canvas) {
        // Worked example: bounds 100x60 give size 60, horizontal inset 20, right 80, vertical
        // inset 0 and bottom 60, so the icon sits in the middle 60x60.
        val availableSize = minOf(bounds.width(), bounds.height())
        val horizontalInset = (bounds.width() - availableSize) / 2
        val right = bounds.width() - horizontalInset
        val verticalInset = (bounds.height() - availableSize) / 2
        val bottom = bounds.height() - verticalInset

        canvas.drawColor(backgroundColor)
        icon.setBounds(horizontalInset, verticalInset, right, bottom)
        icon.draw(canvas)
    }

    /**
     * Alpha and colour filters from callers are ignored, so the drawable always paints at full
     * strength.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    /**
     * Reported as opaque because the background colour covers every pixel.
     */
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
