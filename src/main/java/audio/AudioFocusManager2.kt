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
 * player, releaseFocus gives the focus back.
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
        request?.let { audioManager?.abandonAudioFocusRequest(it) }
        request = null
        hasAudioFocus = false
        player = null
    }
}
