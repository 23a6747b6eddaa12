package audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The messenger's audio focus, for recording and for playing a voice message: requestFocus takes
 * the focus with the given gain (AudioManager.AUDIOFOCUS_GAIN_*), a loss pauses the prepared
 * player, releaseFocus gives the focus back. A voice message in the chat attaches its player and
 * takes and gives back the focus with the *AudioFocus members.
 */
class AudioFocusManager2 @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val audioManager = context.getSystemService(AudioManager::class.java)
    private var player: MediaPlayer? = null
    private var request: AudioFocusRequest? = null

    var hasAudioFocus = false
        private set

    /** The player that a loss of the focus pauses. */
    fun prepareFocus(mediaPlayer: MediaPlayer) {
        player = mediaPlayer
    }

    fun requestFocus(gain: Int) {
        val focusRequest = AudioFocusRequest.Builder(gain)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .setOnAudioFocusChangeListener { change ->
                if (change < 0) {
                    hasAudioFocus = false
                    player?.takeIf { it.isPlaying }?.pause()
                }
            }
            .build()
        request = focusRequest
        hasAudioFocus = audioManager?.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun releaseFocus() {
        abandonAudioFocus()
        player = null
    }

    /** A voice message's player, attached once prepared: a loss of the focus pauses it. */
    fun attachPlayer(mediaPlayer: MediaPlayer) = prepareFocus(mediaPlayer)

    /** Playing a voice message takes the focus for as long as it plays. */
    fun requestAudioFocus() = requestFocus(AudioManager.AUDIOFOCUS_GAIN)

    fun hasAudioFocus() = hasAudioFocus

    /** Gives the focus back when the voice message pauses or ends; its player stays attached. */
    fun abandonAudioFocus() {
        request?.let { audioManager?.abandonAudioFocusRequest(it) }
        request = null
        hasAudioFocus = false
    }
}
