/*
 * Binds one voice-message row in a RecyclerView and plays its audio with a MediaPlayer owned by
 * this holder. bind fills the date, status, avatar and reaction views, then prepareAudio releases
 * any earlier player, builds a new one from the transcoded audio source and prepares it
 * asynchronously. Only once it is prepared does the play button get its click handler and the
 * slider get scaled to the clip length. Starting playback pauses the app's shared player through
 * PlayerViewModel if it was playing and takes audio focus, while pausing or completion gives focus
 * back and restores that player. During playback a main-looper Runnable reposts itself every 100
 * ms to move the slider and the time text.
 */
package app.messages.viewholder

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getLabelResId
import app.extensions.getThemeColor
import app.extensions.parseHtml
import app.res.ColorResources
import app.res.ThemeColors
import app.ui.binding.AudioMessageBinding2
import audio.AudioFocusManager2
import app.time.DateFormats
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageState
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.presentation.messenger.MessengerViewModel
import nl.obleria.npo.presentation.player.PlayerViewModel

class AudioMessageViewHolder(
    private val binding: AudioMessageBinding2,
    private val playerViewModel: PlayerViewModel,
    private val audioFocusManager: AudioFocusManager2
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by pauseForPlayerState only when the shared player was playing as local playback
     * started; restorePlayerState reads and clears both flags, so a second restore does nothing.
     */
    private var wasPlaying = false
    private var wasInPlaylist = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so the progress Runnable updates views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isPrepared = false  // Flag to track if MediaPlayer is ready

    /**
     * The same Runnable instance is reposted by updateSeekBar, which forms the 100 ms progress
     * loop.
     */
    private val progressUpdater = Runnable { updateProgress() }

    init {
        // The slider consumes every touch, so the user cannot seek; its value only changes from
        // code.
        binding.progressSlider.setOnTouchListener { view, motionEvent -> consumeTouch(view, motionEvent) }
    }

    private fun consumeTouch(view: View, motionEvent: MotionEvent) = true

    fun bind(
        message: Message,
        viewModel: MessengerViewModel,
        onReactionClicked: () -> Unit
    ) {
        binding.audioMessageStatus.setText(message.status.getLabelResId())

        val dateFormatter = DateFormats.timeFormatter()
        // A message without a creation time shows an empty date.
        binding.messageDate.text = message.created?.format(dateFormatter) ?: ""

        // INVISIBLE keeps the avatar's layout space, unlike GONE.
        binding.avatar.visibility = if (message.showAvatar) View.VISIBLE else View.INVISIBLE

        val firstReaction = message.reactions.firstOrNull()?.response

        // Only the first reaction is used, and it is shown only when its response is neither null
        // nor blank.
        binding.reaction.visibility = if (!firstReaction.isNullOrBlank()) View.VISIBLE else View.GONE

        val reactionText =
            firstReaction?.let { parseHtml(it) } ?: ""
        binding.reactionText.text = reactionText

        binding.reaction.setOnClickListener { view ->
            handleReactionClick(viewModel, message, onReactionClicked, view)
        }

        // ERROR gets the fixed error color and SENDING, SENT and DEFAULT get the themed status
        // color; any other state leaves the current text color as it is.
        when (message.status) {
            MessageState.ERROR -> binding.audioMessageStatus.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    ColorResources.statusError
                )
            )
            MessageState.SENDING, MessageState.SENT, MessageState.DEFAULT -> {
                binding.audioMessageStatus.setTextColor(
                    binding.root.context.getThemeColor(ThemeColors.statusText)
                )
            }
            else -> {}
        }

        // The status label is visible only while the message is SENDING or SENT.
        binding.audioMessageStatus.visibility =
            if (message.status == MessageState.SENDING || message.status == MessageState.SENT) View.VISIBLE else View.GONE

        // Runs on every bind, so rebinding always builds a fresh player, even for the same
        // message.
        prepareAudio(message)
    }

    private fun handleReactionClick(
        viewModel: MessengerViewModel,
        message: Message,
        onReactionClicked: () -> Unit,
        view: View
    ) {
        viewModel.pushMessage(message)
        onReactionClicked()
    }

    private fun prepareAudio(message: Message) {
        // If the previous player is still playing when the holder is rebound, focus is released
        // and the shared player restored before that player is released.
        mediaPlayer?.let { oldPlayer ->
            if (oldPlayer.isPlaying) {
                audioFocusManager.abandonAudioFocus()
                restorePlayerState()
            }
            oldPlayer.release()
        }
        mediaPlayer = null
        // A play listener from an earlier bind may still be attached; with isPrepared false its
        // click does nothing until the new player is ready.
        isPrepared = false
        binding.playButton.isSelected = false
        val mediaPlayerLocal = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            // Throws ClassCastException unless the body is MessageBody.Audio, so only audio
            // messages may be routed to this holder.
            val audioMessageBody = message.body as MessageBody.Audio
            setDataSource(audioMessageBody.audio.transcoded)
            setOnPreparedListener { player ->
                isPrepared = true
                audioFocusManager.attachPlayer(player)

                // Set up play button click when MediaPlayer is ready
                binding.playButton.setOnClickListener { onPlayClick(it) }

                // Initialize the slider and time text when prepared
                binding.progressSlider.valueFrom = 0f
                // The slider works in milliseconds: a 65,000 ms clip gives valueTo 65000f, and
                // updateTimeText shows 1:05.
                binding.progressSlider.valueTo = player.duration.toFloat()
                binding.progressSlider.value = player.currentPosition.toFloat()
                updateTimeText(this@apply.duration)
            }
            // On completion the slider returns to 0 and the text to the full length, and focus and
            // the shared player are restored.
            setOnCompletionListener {
                binding.progressSlider.value = 0f
                binding.playButton.isSelected = false
                updateTimeText(this@apply.duration)
                audioFocusManager.abandonAudioFocus()
                restorePlayerState()
            }
            // Returns immediately; the prepared listener fires later, and until then the stored
            // player cannot be started.
            prepareAsync()
        }
        mediaPlayer = mediaPlayerLocal
    }

    private fun updateProgress() {
        updateSeekBar()
        updateTimeFromPlayer()
    }

    /**
     * Toggles playback: a playing clip is paused and the shared player restored, a stopped clip is
     * started only if prepared.
     */
    private fun onPlayClick(view: View) {
        val player = mediaPlayer ?: return

        if (player.isPlaying) {
            player.pause()
            binding.playButton.isSelected = false
            audioFocusManager.abandonAudioFocus()
            restorePlayerState()  // Restore previous state when the audio is paused
        } else {
            if (isPrepared) {
                // The shared player is paused, and its state recorded, before local playback
                // starts.
                pauseForPlayerState()
                if (!audioFocusManager.hasAudioFocus()) {
                    audioFocusManager.requestAudioFocus()
                }
                player.start()
                binding.playButton.isSelected = true
                // First progress tick after 100 ms; updateSeekBar keeps reposting while the clip
                // plays.
                handler.postDelayed(progressUpdater, 100L)
            }
        }
    }

    /**
     * Records state only when the LiveData value is PLAYING; the isCasting result is stored in
     * wasInPlaylist.
     */
    private fun pauseForPlayerState() {
        if (playerViewModel.playerStateFlowLiveData.value == PlayerState.PLAYING) {
            wasPlaying = true
            wasInPlaylist = playerViewModel.isCasting()
            playerViewModel.pausePlayer()
        }
    }

    /**
     * If wasInPlaylist was set, the default radio is played; otherwise the shared player is
     * resumed.
     */
    private fun restorePlayerState() {
        if (wasPlaying) {
            if (wasInPlaylist) {
                playerViewModel.playRadioDefault()
            } else {
                playerViewModel.resumePlayer()
            }
            wasPlaying = false
            wasInPlaylist = false
        }
    }

    private fun updateTimeFromPlayer() {
        // The position is read only while playing, so after a pause the text keeps its last value.
        mediaPlayer?.takeIf { it.isPlaying }?.let {
            val currentPosition = mediaPlayer?.currentPosition ?: 0
            updateTimeText(currentPosition)
        }
    }

    /**
     * toComponents splits into days, hours, minutes, seconds and nanoseconds, of which only
     * minutes and seconds are shown: 125,400 ms becomes "2:05", and 3,725,000 ms also shows
     * "2:05".
     */
    private fun updateTimeText(playedDurationMillis: Int) {
        val duration = playedDurationMillis.toDuration(DurationUnit.MILLISECONDS)
        val formattedTime = duration.toComponents { _, _, minutes, seconds, _ ->
            String.format("%d:%02d", minutes, seconds)
        }
        binding.audioDuration.text = formattedTime
    }

    private fun updateSeekBar() {
        mediaPlayer?.takeIf { it.isPlaying }?.let {
            binding.progressSlider.valueTo = it.duration.toFloat()
            binding.progressSlider.value = it.currentPosition.toFloat()
            // Reposts only while playing, so the loop stops on its own after a pause or
            // completion.
            handler.postDelayed(progressUpdater, 100L)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            playerViewModel: PlayerViewModel,
            audioFocusManager: AudioFocusManager2
        ): AudioMessageViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = AudioMessageBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AudioMessageViewHolder(binding, playerViewModel, audioFocusManager)
        }
    }
}
