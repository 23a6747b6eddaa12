/*
 * Recolours a snackbar's background and restyles its message text, then returns the same snackbar
 * so the call can be chained.
 */
package extensions

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

/**
 * The snackbar with the given background colour and text style.
 */
fun Snackbar.styled(context: Context, @ColorRes background: Int, @StyleRes textStyle: Int): Snackbar {
    // The colour resource is resolved through context, so it follows that context's theme and
    // configuration.
    view.setBackgroundColor(ContextCompat.getColor(context, background))
    // If the message view is not found, the safe call skips the text style and only the background
    // changes.
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        ?.let { TextViewCompat.setTextAppearance(it, textStyle) }
    return this
}
