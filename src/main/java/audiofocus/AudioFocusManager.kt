/*
 * Focus follows playback through the attached player's event emitter. attach registers a play
 * listener, so each start of playback without the focus calls requestFocus. A granted request
 * starts a stopped player, and system focus changes arrive in onFocusChange. release gives the
 * focus back and unhooks the listener, so a new attach is needed before focus follows a player
 * again.
 */
package audiofocus

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.telmelia.player.library.domain.common.model.PlayerListener
import playerapi.PlayerEventSource

/**
 * Holds the audio focus for the player: playback asks for it, a permanent loss pauses, a
 * transient loss pauses until the focus comes back.
 */
class AudioFocusManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val audioManager = context.getSystemService(AudioManager::class.java)
    private var player: PlayerEventSource? = null
    /**
     * Set only by a transient loss, and only when the player was playing at that moment. The next
     * gain reads it and then clears it.
     */
    private var resumeOnGain = false

    /**
     * Whether the player holds the audio focus now.
     */
    var hasFocus = false
        private set

    /**
     * Built once so that requestFocus and release pass the same request object to AudioManager.
     */
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener { change -> onFocusChange(change) }
        .build()

    private val playListener = object : PlayerListener {
        override fun onPlay(currentPosition: Double) {
            if (!hasFocus) requestFocus()
        }
    }

    fun attach(player: PlayerEventSource) {
        // Unhooks the previous player first, so only the newest player's play events can request
        // the focus.
        this.player?.eventEmitter?.removeListener(playListener)
        this.player = player
        player.eventEmitter.addListener(playListener)
    }

    /**
     * Asks for the focus; once granted the player plays.
     */
    fun requestFocus() {
        // On any result but granted, or with no AudioManager, neither hasFocus nor the player
        // changes.
        if (audioManager?.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasFocus = true
            // The player may already be playing when onPlay triggered this request, so play is
            // called only when it is stopped.
            player?.takeIf { !it.isPlaying }?.play()
        }
    }

    fun release() {
        audioManager?.abandonAudioFocusRequest(focusRequest)
        hasFocus = false
        player?.eventEmitter?.removeListener(playListener)
        player = null
    }

    /**
     * Change values not listed below are ignored.
     */
    private fun onFocusChange(change: Int) {
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                if (resumeOnGain) player?.play()
                resumeOnGain = false
            }
            // Clearing resumeOnGain here keeps a later gain from restarting playback that a
            // permanent loss stopped.
            AudioManager.AUDIOFOCUS_LOSS -> {
                hasFocus = false
                resumeOnGain = false
                player?.pause()
            }
            // A loss that may duck is handled like a transient one: it pauses rather than lowering
            // the volume. If the user had already paused, resumeOnGain becomes false and the
            // player stays paused after the gain.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                hasFocus = false
                resumeOnGain = player?.isPlaying == true
                player?.pause()
            }
        }
    }
}
