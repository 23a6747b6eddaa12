/*
 * Holds the app's dialog construction plus two platform-version helpers. The main createDialog
 * builds a themed Material dialog and returns it unshown. The shorter overloads pass their
 * arguments into it and show the result, and showAPIError builds a fixed error dialog from it.
 * Button clicks go through onPositiveClick and onNegativeClick, which run the optional callbacks.
 */
package nl.obleria.npo.presentation.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.res.Strings
import res.ThemeStyles

object Util {
    fun isAtLeastAndroid11(): Boolean {
        return Build.VERSION.SDK_INT > 30
    }

    /**
     * The same dialog as [showAPIError], under the name most screens call.
     */
    fun showApiError(context: Context, onRetryClick: () -> Unit) = showAPIError(context, onRetryClick)

    /**
     * The retry action is attached to the negative button; the positive button runs an empty
     * callback, so it only closes the dialog.
     */
    fun showAPIError(context: Context, retryAction: () -> Unit) {
        createDialog(
            context,
            Strings.apiErrorTitle,
            Strings.apiErrorMessage,
            null,
            Strings.apiErrorPositiveButton,
            Strings.apiErrorNegativeButton,
            positive = { },
            negative = { retryAction.invoke() }).show()
    }

    fun createDialog(
        context: Context,
        title: Int,
        message: Int,
        messageArgument: String? = null,
        positiveButton: Int,
        negativeButton: Int,
        positive: (() -> Unit)? = null,
        negative: (() -> Unit)? = null,
        cancelable: Boolean = true
    ): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context, ThemeStyles.alertDialogTheme)
        builder.setTitle(context.getString(title))
        // With no argument, getText keeps any styling in the resource; with one, getString formats
        // the argument into the message.
        if (messageArgument == null) builder.setMessage(context.getText(message)) else builder.setMessage(
            context.getString(message, messageArgument)
        )
        builder.setPositiveButton(context.getString(positiveButton)) { dialog, which ->
            onPositiveClick(positive, dialog, which)
        }
        builder.setNegativeButton(context.getString(negativeButton)) { dialog, which ->
            onNegativeClick(negative, dialog, which)
        }
        builder.setCancelable(cancelable)
        // The dialog is not shown here; callers must call show(), as the overloads below and the
        // OfflineUtil helpers do.
        return builder.create()
    }

    /**
     * Builds the dialog as the other createDialog does and shows it; the negative button only
     * closes it.
     */
    fun createDialog(
        context: Context,
        title: Int,
        message: Int,
        positiveText: Int,
        negativeText: Int,
        positiveFunc: () -> Unit,
    ): AlertDialog = createDialog(
        context, title, message, positiveButton = positiveText, negativeButton = negativeText, positive = positiveFunc
    ).also { it.show() }

    /** As the one above, under the messenger's names, with a callback for each button. */
    fun createDialog(
        context: Context,
        title: Int,
        message: Int,
        positiveBtnId: Int,
        negativeBtnId: Int,
        positiveOnClick: () -> Unit,
        negativeOnClick: () -> Unit,
    ): AlertDialog = createDialog(
        context, title, message, positiveButton = positiveBtnId, negativeButton = negativeBtnId,
        positive = positiveOnClick, negative = negativeOnClick,
    ).also { it.show() }

    private fun onPositiveClick(
        positive: (() -> Unit)?,
        dialog: DialogInterface,
        which: Int
    ) {
        // A null callback leaves the button only closing the dialog.
        positive?.invoke()
    }

    private fun onNegativeClick(
        negative: (() -> Unit)?,
        dialog: DialogInterface,
        which: Int
    ) {
        negative?.invoke()
    }

    fun applyNavigationBarColor(activity: Activity) {
        // The navigation bar is forced to black only below API 27; on newer versions it is left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            activity.window.apply {
                navigationBarColor = Color.BLACK
            }
        }
    }
}
