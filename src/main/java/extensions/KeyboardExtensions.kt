package extensions

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.extensions.showKeyboard as showKeyboardFor
import app.extensions.showLongToast as showLongToastOf

/**
 * Opens the soft keyboard for view, as [app.extensions.showKeyboard] does.
 */
fun showKeyboard(context: Context, view: View) = context.showKeyboardFor(view)

/** The message as a long toast, as [app.extensions.showLongToast] shows it. */
fun Context.showLongToast(@StringRes messageId: Int) = showLongToastOf(messageId)
