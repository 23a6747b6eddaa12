package playerutil

import android.media.session.MediaSession
import playerapi.PlayerEventSource

/**
 * Lets media buttons and the system's media controls play, pause and seek a player.
 */
internal object MediaSessionHelper {

    fun attach(mediaSession: MediaSession, player: PlayerEventSource) {
        mediaSession.setCallback(object : MediaSession.Callback() {
            override fun onPlay() = player.play()

            override fun onPause() = player.pause()

            override fun onSeekTo(pos: Long) = player.seekTo(pos / 1000.0)
        })
        mediaSession.isActive = true
    }
}
