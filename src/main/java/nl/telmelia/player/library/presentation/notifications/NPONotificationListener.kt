package nl.telmelia.player.library.presentation.notifications

import android.app.Notification

/**
 * Provides callbacks for notification events.
 */
data class NPONotificationListener(
    /**
     * Listener which gets called when a notification is ongoing and should be shown to the user.
     *
     * @param notificationId The unique ID for the notification that was created.
     * @param notification The notification which should be displayed to the user.
     */
    val onNotificationStarted: (Int, Notification) -> Unit,

    /**
     * Listener which gets called when a notification is cancelled.
     *
     * @param notificationId The unique ID for the notification that was cancelled.
     */
    val onNotificationCancelled: (Int) -> Unit,
)
