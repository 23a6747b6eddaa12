/*
 * Wraps a Bitmovin PlayerNotificationManager so callers pass a PlayerEventSource and an
 * NPONotificationListener instead of Bitmovin types. Each setter converts its argument and hands
 * it on to the wrapped manager.
 */
package nl.telmelia.player.library.presentation.notifications

import playerapi.PlayerEventSource
import android.app.Notification
import com.bitmovin.player.api.ui.notification.NotificationListener
import com.bitmovin.player.ui.notification.PlayerNotificationManager
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin

class NPONotificationManager internal constructor(
    private val playerNotificationManager: PlayerNotificationManager,
) {

    fun setPlayer(npoPlayer: PlayerEventSource?) {
        // Only an NPOPlayerBitmovin yields an underlying player. Null or any other
        // PlayerEventSource clears the manager's player.
        playerNotificationManager.setPlayer((npoPlayer as? NPOPlayerBitmovin)?.player)
    }

    fun setListener(notificationListener: NPONotificationListener?) {
        if (notificationListener == null) {
            playerNotificationManager.setNotificationListener(null)
        } else {
            // Each callback forwards its arguments unchanged to the matching lambda. Passing null
            // removes the listener.
            playerNotificationManager.setNotificationListener(object : NotificationListener {
                override fun onNotificationCancelled(notificationId: Int) {
                    notificationListener.onNotificationCancelled(notificationId)
                }

                override fun onNotificationStarted(
                    notificationId: Int,
                    notification: Notification
                ) {
                    notificationListener.onNotificationStarted(notificationId, notification)
                }

            })
        }
    }
}
