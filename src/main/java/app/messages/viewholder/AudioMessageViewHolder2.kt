/*
 * Plays a voice message inside a list row with an Android MediaPlayer, pausing the app's main
 * player while it plays and resuming it afterwards. bind loads a new player each time, and the
 * play button only becomes active once asynchronous preparation finishes and the slider range is
 * set. Tapping play requests audio focus and starts a 100 ms polling loop that moves the slider
 * and the time label. Pausing, completion or rebinding give up focus and restore whatever the view
 * model was playing before. The flags wasPlaying and restoreRadio carry that earlier state from
 * pauseOtherPlayback to restorePlaybackState.
 */
package app.messages.viewholder

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.MessageAvatarBinder
import app.ui.binding.AudioMessageBinding
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.presentation.player.PlayerViewModel
import audio.AudioFocusManager

class AudioMessageViewHolder2(
    private val binding: AudioMessageBinding,
    private val playerViewModel: PlayerViewModel,
    private val audioFocusManager: AudioFocusManager
) : RecyclerView.ViewHolder(binding.root) {

    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    /**
     * These two flags are set together by pauseOtherPlayback and cleared together by
     * restorePlaybackState. restoreRadio chooses playRadio over resumePlayer.
     */
    private var wasPlaying = false
    private var restoreRadio = false
    private val handler = Handler(Looper.getMainLooper())

    // Refreshes the slider and time label every 100 ms while playing
    private val pollRunnable = Runnable { pollState() }

    init {
        // Returning true consumes every touch, so the slider only shows progress and cannot be
        // dragged to seek.
        binding.progressSlider.setOnTouchListener { _, _ -> true }
    }

    fun bind(message: Message) {
        MessageAvatarBinder.bindAvatar(binding.channelAvatar, message)
        preparePlayer(message)
    }

    private fun preparePlayer(message: Message) {
        // Polling stops first so the loop never runs against a player that is about to be
        // released.
        handler.removeCallbacks(pollRunnable)
        // A player that is still playing on rebind must give back focus and resume the paused main
        // player before it is released.
        mediaPlayer?.let { oldPlayer ->
            if (oldPlayer.isPlaying) {
                audioFocusManager.releaseFocus()
                restorePlaybackState()
            }
            oldPlayer.release()
        }
        mediaPlayer = null
        prepared = false
        // Until preparation completes, the button has no listener and shows the stopped state.
        binding.playButton.setOnClickListener(null)
        binding.playButton.isSelected = false
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            setDataSource((message.body as MessageBody.Audio).audio.transcoded)
            setOnPreparedListener { mp ->
                prepared = true
                audioFocusManager.attachPlayer(mp)
                binding.playButton.setOnClickListener {
                    togglePlayback()
                }
                binding.progressSlider.valueFrom = 0f
                // The slider works in milliseconds. For example, a 42,000 ms clip gives a range
                // from 0 to 42000.
                binding.progressSlider.valueTo = mp.duration.toFloat()
                binding.progressSlider.value = mp.currentPosition.toFloat()
                showDuration(mp.duration)
            }
            setOnCompletionListener { mp ->
                binding.progressSlider.value = 0f
                binding.playButton.isSelected = false
                showDuration(mp.duration)
                audioFocusManager.releaseFocus()
                restorePlaybackState()
            }
            prepareAsync()
        }
    }

    /**
     * A playing player is paused and the earlier playback restored. An unprepared player ignores
     * the tap. Otherwise other playback is paused, focus is requested if it is not already held,
     * and polling starts.
     */
    private fun togglePlayback() {
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                binding.playButton.isSelected = false
                audioFocusManager.releaseFocus()
                restorePlaybackState()
                return
            }

            if (!prepared) {
                return
            }

            pauseOtherPlayback()
            if (!audioFocusManager.hasFocus()) {
                audioFocusManager.requestFocus()
            }

            player.start()
            binding.playButton.isSelected = true
            handler.postDelayed(pollRunnable, 100)
        }
    }

    private fun pauseOtherPlayback() {
        if (playerViewModel.playerStateFlowLiveData.value == PlayerState.PLAYING) {
            wasPlaying = true
            // Only a main player in the PLAYING state is paused and remembered. The result of
            // isCasting is stored so that restoring later restarts the radio instead of resuming.
            restoreRadio = playerViewModel.isCasting()
            playerViewModel.pausePlayer()
        }
    }

    private fun restorePlaybackState() {
        if (wasPlaying) {
            if (restoreRadio) {
                playerViewModel.playRadio()
            } else {
                playerViewModel.resumePlayer()
            }

            wasPlaying = false
            restoreRadio = false
        }
    }

    private fun showDuration(durationMs: Int) {
        // The text is minutes and two-digit seconds, so 125,000 ms gives 2:05. Hours and days are
        // not part of the text.
        val duration = durationMs.toDuration(DurationUnit.MILLISECONDS)
        duration.toComponents { _, _, minutes, seconds, _ ->
            binding.durationText.text = "%d:%02d".format(minutes, seconds)
        }
    }

    private fun pollState() {
        updateProgress()
        updateTimeLabel()
    }

    private fun updateProgress() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                binding.progressSlider.valueTo = it.duration.toFloat()
                binding.progressSlider.value = it.currentPosition.toFloat()
                // The loop reposts itself only while playing, so it ends on its own after a pause
                // or completion.
                handler.postDelayed(pollRunnable, 100)
            }
        }
    }

    private fun updateTimeLabel() {
        mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                showDuration(mp.currentPosition)
            }
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            playerViewModel: PlayerViewModel,
            audioFocusManager: AudioFocusManager
        ): AudioMessageViewHolder2 {
            val binding = AudioMessageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return AudioMessageViewHolder2(binding, playerViewModel, audioFocusManager)
        }
    }
}
