// Stand-in for the Bitmovin player SDK's com.bitmovin.player.ui.notification.PlayerNotificationManager
// (not served by any registry): keeps a media notification for a player. While the player has a
// source it builds the notification (title from the source, play or pause state, the media session)
// and hands it to the listener, which posts it; when the source goes it tells the listener so.
package com.bitmovin.player.ui.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.session.MediaSession
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.ui.notification.NotificationListener

class PlayerNotificationManager private constructor(
    private val context: Context,
    private val channelId: String,
    private val notificationId: Int,
) {
    private var player: Player? = null
    private var listener: NotificationListener? = null
    private var smallIcon: Int = android.R.drawable.ic_media_play
    private var mediaSessionToken: MediaSession.Token? = null
    private var isShown = false
    private val update: (Event) -> Unit = { update() }

    fun setPlayer(player: Player?) {
        this.player?.let { old -> EVENTS.forEach { old.off(it, update) } }
        this.player = player
        player?.let { new -> EVENTS.forEach { new.on(it, update) } }
        update()
    }

    fun setNotificationListener(listener: NotificationListener?) {
        this.listener = listener
    }

    fun setSmallIcon(icon: Int) {
        smallIcon = icon
    }

    fun setMediaSessionToken(token: MediaSession.Token?) {
        mediaSessionToken = token
    }

    private fun update() {
        val source = player?.source
        if (source == null) {
            if (isShown) {
                isShown = false
                listener?.onNotificationCancelled(notificationId)
            }
            return
        }
        isShown = true
        val style = Notification.MediaStyle().setMediaSession(mediaSessionToken)
        val notification = Notification.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(source.config.title)
            .setContentText(source.config.description)
            .setOngoing(player?.isPlaying == true)
            .setStyle(style)
            .build()
        listener?.onNotificationStarted(notificationId, notification)
    }

    companion object {
        private val EVENTS = listOf(
            SourceEvent.Loaded::class,
            SourceEvent.Unloaded::class,
            PlayerEvent.Playing::class,
            PlayerEvent.Paused::class,
            PlayerEvent.PlaybackFinished::class,
        )

        /**
         * A manager posting under [channelId], a channel created here with [channelName].
         */
        @JvmStatic
        fun createWithNotificationChannel(
            context: Context,
            channelId: String,
            channelName: String,
            notificationId: Int,
        ): PlayerNotificationManager {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
            return PlayerNotificationManager(context, channelId, notificationId)
        }
    }
}
