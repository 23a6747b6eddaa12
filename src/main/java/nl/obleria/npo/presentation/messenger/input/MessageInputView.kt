/*
 * A chat input bar that lets the user type a text message or hold a button to record a voice
 * message, then play the recording back before sending it. Text edits update the send button. The
 * record view's callbacks start a MediaRecorder after a short delay, and on finish hand the file
 * to startAudioPreview, which replaces the text widgets with a MediaPlayer preview until
 * resetAudioPreview restores them. The callbacks coordinate through shared fields: recording,
 * recorder, player, audioFile, scope and job. The host learns of events only through the
 * set...Listener methods, and each event is dropped while its listener is unset.
 */
package nl.obleria.npo.presentation.messenger.input

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import app.player.showBalloon
import com.devlomi.record_view.OnRecordListener
import com.devlomi.record_view.R
import databinding.MessageInputBinding
import extensions.getThemeColor
import app.extensions.hasRecordAudioPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import nl.obleria.npo.presentation.util.Util
import app.res.Strings
import app.res.ThemeColors
import style.StyleAttributes
import theme.ThemeAttributes
import java.io.File
import java.io.IOException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("TooManyFunctions")
class MessageInputView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    /**
     * Inflates and attaches the layout to this view on first access; the setup calls in init touch
     * it, so inflation happens during construction.
     */
    private val bindingLazy = lazy { MessageInputBinding.inflate(LayoutInflater.from(context), this, true) }
    val binding get() = bindingLazy.value

    /**
     * Returns true when the text was accepted; only then is the field cleared and unfocused.
     */
    private var textSubmitListener: ((String) -> Boolean)? = null
    /**
     * Returning true makes the text field give up focus right after gaining it.
     */
    private var onStartTypingListener: (() -> Boolean)? = null
    private var recordAudioListener: (() -> Unit)? = null
    private var audioRecordingCanceledListener: (() -> Unit)? = null
    private var audioPreviewListener: ((File) -> Unit)? = null
    private var audioPreviewClearedListener: (() -> Unit)? = null
    private var audioPreviewPrepareFocusListener: ((MediaPlayer) -> Unit)? = null
    private var audioPreviewFocusChangedListener: ((MediaPlayer) -> Unit)? = null
    /**
     * Nullable because some callers pass the player field before any preview has been created.
     */
    private var audioPreviewFocusCanceledListener: ((MediaPlayer?) -> Unit)? = null
    private var audioSubmitListener: ((File) -> Unit)? = null
    private var audioPermissionListener: (() -> Unit)? = null
    private var addClickListener: (() -> Unit)? = null

    /**
     * Main-thread scope that getScope replaces at each recording start; cancelling it also drops
     * pending progress updates and the delayed reveal from onCancel.
     */
    private var scope: CoroutineScope? = null
    /**
     * The delayed recorder-start coroutine; cancelling it within delayMillis of the press means no
     * recorder is created.
     */
    private var job: Job? = null
    /**
     * Copy of the field's text, kept current by afterTextChanged and read when deciding send
     * visibility and what to submit.
     */
    private var inputText = ""
    /**
     * Non-null while a recorded preview is pending; the send button then submits this file instead
     * of the text.
     */
    private var audioFile: File? = null
    /**
     * Set by the prepared callback; togglePlayback will not start playback before it.
     */
    private var audioPrepared = false
    private val delayMillis = 250L
    private val timeoutMillis = 1000L
    private val color: Int = getThemeColor(context, StyleAttributes.balloonBackgroundColor)
    /**
     * Becomes true only after the recorder's prepare and start both succeed.
     */
    private var recording: Boolean = false
    private var recorder: MediaRecorder? = null
    /**
     * The handler posts progressRunnable every 100 ms during playback; updatePlayerProgress
     * re-posts it while the player is playing.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = Runnable { onProgressTick() }
    private var player: MediaPlayer? = null

    init {
        clipChildren = false
        clipToPadding = false

        setUpTextInput()
        setUpRecordView()
        setUpSendButton()
        setUpAddButton()
    }

    /**
     * Restores the text layout, shows send only if text is present, and stops and releases the
     * preview player.
     */
    private fun resetAudioPreview() {
        binding.inputGroup.isVisible = true
        binding.recordButton.isVisible = true
        binding.addButton.isVisible = true
        binding.deleteAudioPreviewButton.isVisible = false
        binding.send.isVisible = inputText.isNotBlank()
        binding.audioPreviewGroup.isVisible = false
        // A cancelled scope stays cancelled, so later scope?.launch calls start nothing until
        // getScope creates a new one.
        scope?.cancel()
        audioPreviewFocusCanceledListener?.invoke(player)
        player?.stop()
        player?.release()
        audioFile = null
        audioPrepared = false
    }

    /**
     * While idle, starts playback only once prepared; while playing, stops it and prepares again
     * synchronously, because a stopped MediaPlayer must be prepared before it can start.
     */
    private fun togglePlayback() {
        val mediaPlayer = player ?: return
        if (mediaPlayer.isPlaying.not()) {
            if (!audioPrepared) return
            mediaPlayer.start()
            audioPreviewFocusChangedListener?.invoke(mediaPlayer)
            binding.playButton.isSelected = true
            // First progress tick fires after 100 ms; later ticks are scheduled from
            // updatePlayerProgress.
            handler.postDelayed(progressRunnable, 100)
        } else {
            mediaPlayer.stop()
            mediaPlayer.prepare()
            audioPreviewFocusCanceledListener?.invoke(mediaPlayer)
            binding.playButton.isSelected = false
            binding.progressSlider.value = 0f
        }
    }

    private fun startAudioPreview(audio: File) {
        // Local copy so the player callbacks capture this binding.
        val binding = binding
        player = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(),
            )
            setDataSource(audio.path)
            // The play button and slider handlers are installed here, after preparation completes.
            setOnPreparedListener { mediaPlayer ->
                audioPrepared = true
                audioPreviewPrepareFocusListener?.invoke(mediaPlayer)
                binding.playButton.setOnClickListener(::onPlayClicked)
                binding.progressSlider.setOnTouchListener(::onPreviewTouch)

                val duration = mediaPlayer.duration.toFloat()
                with(binding.progressSlider) {
                    valueFrom = 0f
                    // Guards against a zero or negative duration, which would leave the slider
                    // with an empty range.
                    valueTo = if (duration > 0) duration else 1f
                    value = 0f
                }

                binding.playButton.isSelected = false
                binding.deleteAudioPreviewButton.setOnClickListener { onPreviewDeleteClicked(mediaPlayer, it) }
                setDuration(this@apply.duration)
            }
            // The completion callback receives the same player in both player parameters.
            setOnCompletionListener { mediaPlayer -> onPreviewCompleted(binding, this@apply, mediaPlayer) }
            // Preparation runs asynchronously, so the layout switch below happens before the
            // player is ready.
            prepareAsync()
        }

        binding.inputGroup.isVisible = false
        binding.recordButton.isVisible = false
        binding.addButton.isVisible = false
        binding.deleteAudioPreviewButton.isVisible = true
        binding.send.isVisible = true
        binding.audioPreviewGroup.isVisible = true

        context.showBalloon(
            context.getString(Strings.audioPreviewHint),
            view = binding.root,
            textColor = getThemeColor(context, ThemeAttributes.balloonTextColor),
            backgroundColor = color,
        )
    }

    /**
     * The canceled-focus listener is called twice on this path: once inside resetAudioPreview with
     * the player field and once here with the captured player.
     */
    private fun onPreviewDeleteClicked(
        player: MediaPlayer,
        view: View,
    ) {
        resetAudioPreview()
        audioPreviewClearedListener?.invoke()
        audioPreviewFocusCanceledListener?.invoke(player)
    }

    private fun onPlayClicked(view: View) {
        togglePlayback()
    }

    // Consumes all touches so the progress slider can't be dragged
    private fun onPreviewTouch(
        view: View,
        event: MotionEvent,
    ) = true

    /**
     * Rewinds the slider, clears the play state and shows the total duration again.
     */
    private fun onPreviewCompleted(
        binding: MessageInputBinding,
        mediaPlayer: MediaPlayer,
        mediaPlayer2: MediaPlayer,
    ) {
        binding.progressSlider.value = 0f
        binding.playButton.isSelected = false
        setDuration(mediaPlayer.duration)
        audioPreviewFocusCanceledListener?.invoke(mediaPlayer2)
    }

    private fun setUpAddButton() {
        binding.addButton.setOnClickListener(::onAddClicked)
    }

    private fun onAddClicked(view: View) {
        addClickListener?.invoke()
    }

    private fun setUpTextInput() {
        binding.messageInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Updates send visibility on every edit, so whitespace-only text keeps the button
                // hidden.
                override fun afterTextChanged(s: Editable?) {
                    inputText = s.toString()
                    binding.send.isVisible = inputText.isNotBlank()
                }
            },
        )

        binding.messageInput.setOnFocusChangeListener(::onTextFocusChanged)
    }

    private fun onTextFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        // The field keeps focus unless the start-typing listener exists and returns true.
        if (hasFocus && onStartTypingListener?.invoke() == true) {
            binding.messageInput.clearFocus()
        }
    }

    private fun setUpRecordView() {
        val binding = binding
        // Links the library's record button to its record view so presses drive the
        // OnRecordListener below.
        binding.recordButton.setRecordView(binding.recordView)
        with(binding.recordView) {
            setSlideToCancelTextColor(getThemeColor(this@MessageInputView.context, ThemeColors.slideToCancelColor))
            setSlideToCancelArrowColor(getThemeColor(this@MessageInputView.context, ThemeColors.slideToCancelColor))
            setTrashIconColor(getThemeColor(this@MessageInputView.context, ThemeAttributes.recordIconColor))
            setCounterTimeColor(getThemeColor(this@MessageInputView.context, ThemeColors.counterTimeColor))
            setSmallMicColor(getThemeColor(this@MessageInputView.context, ThemeAttributes.recordIconColor))
            // Looks up the counter through the root view with the record-view library's id and
            // sets its text size to 16dp.
            rootView.findViewById<View>(R.id.counter_tv).also { (it as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f) }
        }

        binding.recordView.setOnRecordListener(
            object : OnRecordListener {
                // Path of the current recording, replaced at each accepted start.
                var recordedFile: File? = null
                    private set

                // Fired for a press that was too short: restores the input, cancels any pending
                // recorder start, shows a hint and deletes the partial file.
                override fun onLessThanSecond() {
                    binding.inputGroup.isVisible = true
                    job?.cancel()
                    context.showBalloon(
                        context.getString(Strings.recordingTooShortHint),
                        view = binding.root,
                        textColor = getThemeColor(context, ThemeAttributes.balloonTextColor),
                        backgroundColor = color,
                    )

                    // Runs only if the recorder actually started; a pending start was already
                    // stopped by the job cancel above.
                    if (recording) {
                        try {
                            recorder?.stop()
                        } catch (stopException: RuntimeException) {
                            Logger.e(stopException, "Failed to stop recording, possible was not even started")
                        } finally {
                            recording = false
                            recorder?.reset()
                            recorder?.release()
                            recordedFile?.delete()
                        }
                    }
                    audioRecordingCanceledListener?.invoke()
                    audioPreviewFocusCanceledListener?.invoke(player)
                }

                // Fired when the user slides to cancel. The input group reappears after
                // timeoutMillis, but only if the current scope is still active.
                override fun onCancel() {
                    scope?.launch {
                        delay(timeoutMillis)
                        binding.inputGroup.isVisible = true
                    }
                    job?.cancel()
                    if (recording) {
                        try {
                            recorder?.stop()
                        } catch (stopException: RuntimeException) {
                            Logger.e(stopException, "Failed to stop recording, possible was not even started")
                        } finally {
                            recording = false
                            recorder?.reset()
                            recorder?.release()
                            recordedFile?.delete()
                        }
                    }
                    audioRecordingCanceledListener?.invoke()
                    audioPreviewFocusCanceledListener?.invoke(player)
                }

                override fun onStart() {
                    // Without microphone permission, the host is told and nothing else happens.
                    if (!context.hasRecordAudioPermission()) {
                        audioPermissionListener?.invoke()
                        return
                    }
                    recordAudioListener?.invoke()
                    // Ignores a new start while a recording is still running.
                    if (recording) return
                    // Invisible rather than gone, so the input group keeps its layout space during
                    // recording.
                    binding.inputGroup.isInvisible = true
                    // nanoTime makes each file name distinct within the app-specific external
                    // files directory.
                    recordedFile = File(context.getExternalFilesDir(null), "audio_${System.nanoTime()}.m4a")
                    job =
                        getScope().launch {
                            delay(delayMillis)
                            val rec: MediaRecorder =
                                if (Util.isAtLeastAndroid11()) {
                                    MediaRecorder(context)
                                } else {
                                    @Suppress("DEPRECATION")
                                    MediaRecorder()
                                }.also { recorder = it }

                            // Records mono AAC at 44,100 Hz and 96 kbps into an MPEG-4 file.
                            // MediaRecorder requires this order: the source before the output
                            // format, and the format before the encoder and output file.
                            rec.run {
                                setAudioSource(MediaRecorder.AudioSource.MIC)
                                setAudioChannels(1)
                                setAudioSamplingRate(44100)
                                setAudioEncodingBitRate(96000)
                                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                                setOutputFile(recordedFile.toString())
                                try {
                                    prepare()
                                    start()
                                    recording = true
                                } catch (ioException: IOException) {
                                    Logger.e(ioException, "Failed to start recording")
                                } catch (startException: RuntimeException) {
                                    Logger.e(startException, "Failed to start recording")
                                }
                            }
                        }
                }

                override fun onFinish(
                    recordTime: Long,
                    limitReached: Boolean,
                ) {
                    binding.inputGroup.isVisible = true
                    job?.cancel()
                    // Captured before resetting so the preview opens only when a recording really
                    // started; a release within delayMillis cancels the job and yields no preview.
                    val wasRecording = recording
                    recording = false
                    try {
                        // MediaRecorder.stop throws a RuntimeException when no valid audio was
                        // captured.
                        recorder?.stop()
                    } catch (stopException: RuntimeException) {
                        Logger.e(stopException, "Failed to stop recording, possible was not even started")
                    } finally {
                        recorder?.reset()
                        recorder?.release()
                        // The file goes to the host, becomes the pending audioFile, and opens the
                        // preview.
                        recordedFile?.takeIf { wasRecording }?.let {
                            audioPreviewListener?.invoke(it)
                            audioFile = it
                            startAudioPreview(it)
                        }
                    }
                    // At this point player refers to the newly created preview player when a
                    // preview was opened.
                    audioPreviewFocusCanceledListener?.invoke(player)
                }
            },
        )
    }

    private fun setUpSendButton() {
        binding.send.setOnClickListener(::onSendClicked)
    }

    /**
     * A pending audio file takes priority over any typed text.
     */
    private fun onSendClicked(view: View) {
        val file = audioFile
        if (file != null) {
            audioSubmitListener?.invoke(file)
            resetAudioPreview()
        } else if (textSubmitListener?.invoke(inputText) == true) {
            binding.messageInput.text?.clear()
            binding.messageInput.clearFocus()
        }
    }

    /**
     * Runs on the main scope and re-posts itself only while playing, so the loop ends when
     * playback stops or the scope is cancelled. It refreshes valueTo on each tick as well.
     */
    private fun updatePlayerProgress() {
        scope?.launch {
            player?.takeIf { it.isPlaying }?.run {
                binding.progressSlider.valueTo = this.duration.toFloat()
                binding.progressSlider.value = currentPosition.toFloat()
                handler.postDelayed(progressRunnable, 100)
            }
        }
    }

    /**
     * During playback the duration label shows the elapsed position rather than the total.
     */
    private fun updatePlayerTimestamp() {
        scope?.launch {
            player?.takeIf { it.isPlaying }?.run {
                setDuration(currentPosition)
            }
        }
    }

    private fun onProgressTick() {
        updatePlayerProgress()
        updatePlayerTimestamp()
    }

    /**
     * Cancels the previous scope before creating a fresh Main scope, so at most one is active.
     */
    private fun getScope(): CoroutineScope {
        scope?.cancel()
        return CoroutineScope(Dispatchers.Main).also {
            scope = it
        }
    }

    /**
     * Formats milliseconds as minutes:seconds and drops the hours. For example, 75,500 ms gives 1
     * minute 15 seconds, shown as "1:15"; 3,700,000 ms is 1 h 1 min 40 s, shown as "1:40".
     */
    private fun setDuration(duration: Int) {
        binding.durationText.text =
            duration.toDuration(DurationUnit.MILLISECONDS).toComponents { _, _, minutes, seconds, _ ->
                String.format("%d:%02d", minutes, seconds)
            }
    }

    /**
     * Each setter replaces any previously set listener, so each event has at most one listener.
     */
    fun setOnStartTypingListener(listener: () -> Boolean) {
        onStartTypingListener = listener
    }

    fun setTextSubmitListener(listener: (String) -> Boolean) {
        textSubmitListener = listener
    }

    fun setRecordAudioListener(listener: () -> Unit) {
        recordAudioListener = listener
    }

    fun setAudioRecordingCanceledListener(listener: () -> Unit) {
        audioRecordingCanceledListener = listener
    }

    fun setAudioPreviewListener(listener: (File) -> Unit) {
        audioPreviewListener = listener
    }

    fun setAudioPreviewFocusChangedListener(listener: (MediaPlayer) -> Unit) {
        audioPreviewFocusChangedListener = listener
    }

    /**
     * Called when recording ends or is cancelled, on preview completion, on pause, and on delete
     * or reset.
     */
    fun setAudioPreviewFocusCanceledListener(listener: (MediaPlayer?) -> Unit) {
        audioPreviewFocusCanceledListener = listener
    }

    fun setAudioPreviewClearedListener(listener: () -> Unit) {
        audioPreviewClearedListener = listener
    }

    fun setAudioPreviewPrepareFocusListener(listener: (MediaPlayer) -> Unit) {
        audioPreviewPrepareFocusListener = listener
    }

    fun setAudioSubmitListener(listener: (File) -> Unit) {
        audioSubmitListener = listener
    }

    fun setAudioPermissionListener(listener: () -> Unit) {
        audioPermissionListener = listener
    }

    fun setAddClickListener(listener: () -> Unit) {
        addClickListener = listener
    }
}
