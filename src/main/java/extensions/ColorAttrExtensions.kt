package extensions

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.google.android.material.color.MaterialColors

/**
 * The colour that the theme gives the attribute attr.
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int = MaterialColors.getColor(this, attr, 0)

/**
 * The colour that context's theme gives the attribute attr, as [getColorFromAttr].
 */
@ColorInt
fun getThemeColor(context: Context, @AttrRes attr: Int): Int = context.getColorFromAttr(attr)
