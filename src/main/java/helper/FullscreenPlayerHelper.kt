package helper

import android.media.session.MediaSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import appcontext.AppContextHolder
import com.bitmovin.player.ui.notification.PlayerNotificationManager
import nl.telmelia.player.library.presentation.notifications.NPONotificationManager
import playerapi.PlayerEventSource

/**
 * Ties a library player to the service that hosts it: its lifecycle and its media notification.
 */
object FullscreenPlayerHelper {

    /**
     * Lets the player follow [lifecycle] (start, resume, pause, stop, and destroy with it).
     */
    fun attach(player: PlayerEventSource, lifecycle: Lifecycle) {
        (player as? LifecycleEventObserver)?.let { lifecycle.addObserver(it) }
    }

    /**
     * A notification manager for [player], posting notification [notificationId] with [icon] in
     * the channel [channelId] (named [channelName]) for the media session of [sessionToken].
     */
    fun createNotificationManager(
        player: PlayerEventSource,
        channelId: String,
        channelName: String,
        icon: Int,
        notificationId: Int,
        sessionToken: MediaSession.Token,
    ): NPONotificationManager {
        val playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(
            AppContextHolder.applicationContext,
            channelId,
            channelName,
            notificationId,
        ).apply {
            setSmallIcon(icon)
            setMediaSessionToken(sessionToken)
        }
        return NPONotificationManager(playerNotificationManager).apply { setPlayer(player) }
    }
}
