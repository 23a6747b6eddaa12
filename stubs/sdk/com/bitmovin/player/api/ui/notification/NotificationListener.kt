// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.ui.notification.NotificationListener
// (not served by any registry): told when the player notification is posted and when it goes.
package com.bitmovin.player.api.ui.notification

import android.app.Notification

interface NotificationListener {
    fun onNotificationStarted(notificationId: Int, notification: Notification)
    fun onNotificationCancelled(notificationId: Int)
}
