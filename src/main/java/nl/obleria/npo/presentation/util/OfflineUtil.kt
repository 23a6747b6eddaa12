/*
 * Turns download failures and blocked download starts into user messages: a long Snackbar for a
 * download error, and two-button dialogs when mobile data is disabled or there is no connection.
 * The public dialog functions post to the main looper. The private builders then create the dialog
 * through Util.createDialog and show it, wiring the caller's action to the positive button while
 * the negative button only closes it.
 */
package nl.obleria.npo.presentation.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.snackbar.Snackbar
import logging.Logger
import nl.telmelia.player.library.domain.exception.NPOOfflineErrorCode
import nl.obleria.npo.domain.model.DownloadError
import app.res.Strings

fun showDownloadError(
    context: Context,
    view: View,
    error: DownloadError
) {
    // Only InsufficientStorage gets its own text; any other code, including a null one, falls
    // through to the general message.
    val messageId = when (error.code) {
        NPOOfflineErrorCode.InsufficientStorage -> {
            Logger.log("insufficient storage")
            Strings.downloadErrorInsufficientStorage
        }

        else -> {
            Logger.log("general error")
            Strings.downloadErrorGeneral
        }
    }
    Snackbar.make(
        view,
        context.getString(messageId),
        Snackbar.LENGTH_LONG
    ).show()
    Logger.log("There was an error during downloading item: ${error.code?.code} - ${error.msg}")
}

fun showStartDownloadButMobileDataDisabled(
    context: Context,
    positiveButtonAction: () -> Unit,
) {
    // Posting to the main looper lets callers on any thread use this; the dialog appears on a
    // later main-thread turn, after this function has returned.
    val handler = Handler(Looper.getMainLooper())
    handler.post {
        showMobileDataDialog(
            context,
            positiveButtonAction
        )
    }
}

private fun showMobileDataDialog(
    context: Context,
    positiveButtonAction: () -> Unit
) {
    val title = Strings.mobileDataDisabledTitle
    val message = Strings.mobileDataDisabledMessage
    val buttonText = Strings.mobileDataDisabledNegativeButton
    // The lambda lands in the positive slot, so only the positive button runs
    // positiveButtonAction; the dialog can also be dismissed without either button.
    Util.createDialog(
        context,
        title,
        message,
        null,
        Strings.mobileDataDisabledPositiveButton,
        buttonText,
        { positiveButtonAction.invoke() },
        cancelable = true).show()
}

fun showStartDownloadButNoConnection(context: Context, positiveButtonAction: () -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    handler.post {
        showNoConnectionDialog(
            context,
            positiveButtonAction
        )
    }
}

private fun showNoConnectionDialog(context: Context, positiveButtonAction: () -> Unit) {
    val title = Strings.noConnectionTitle
    val message = Strings.noConnectionMessage
    val buttonText = Strings.noConnectionNegativeButton
    Util.createDialog(
        context,
        title,
        message,
        null,
        Strings.noConnectionPositiveButton,
        buttonText,
        { positiveButtonAction.invoke() },
        cancelable = true).show()
}
