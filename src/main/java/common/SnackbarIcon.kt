/*
 * Adds a leading icon to a snackbar's message view and returns the same snackbar, so the call can
 * be chained before show().
 */
package common

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Puts the drawable iconResId before the snackbar's message.
 */
fun Snackbar.withIcon(context: Context, @DrawableRes iconResId: Int): Snackbar = apply {
    // If the message view is not found, the snackbar is left unchanged. Relative placement puts
    // the icon at the start, which is the right side in right-to-left layouts.
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.let { text ->
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, iconResId), null, null, null)
        // Uses Material's horizontal snackbar padding as the gap between the icon and the text.
        text.compoundDrawablePadding = text.resources.getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_snackbar_padding_horizontal)
    }
}
