/*
 * Turns an incoming push message into a shown notification. Title and body come from the message's
 * notification part. Only the action_url and identifier data keys are copied into a JSON string,
 * which is passed to NotificationsManager as the notification's data.
 */
package nl.obleria.npo.presentation.notification

import logging.Logger2
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import org.json.JSONObject

class FirebasePushNotificationService : BasePushNotificationService() {
    /**
     * lateinit: reading it before injection has set it throws.
     */
    @Inject
    lateinit var notificationsManager: NotificationsManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger2.logMessage("Message received from firebase subscription: ${remoteMessage.data}")

        val notificationPayload = JSONObject()
        // Keys missing from the data are left out of the JSON rather than written as null, so the
        // payload can be an empty object.
        if (remoteMessage.data.containsKey("action_url")) {
            notificationPayload.put("action_url", remoteMessage.data.getValue("action_url"))
        }
        if (remoteMessage.data.containsKey("identifier")) {
            notificationPayload.put("identifier", remoteMessage.data.getValue("identifier"))
        }

        notificationsManager.showNotification(
                title = remoteMessage.notification?.title,
                message = remoteMessage.notification?.body,
                data = notificationPayload.toString()
        )
    }
}
