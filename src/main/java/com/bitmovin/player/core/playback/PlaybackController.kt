/*
 * Drives playback on an ExoPlayer wrapper and turns its callbacks into player events and error
 * reports. Play, pause, speed and seek-mode calls write straight to the wrapper, while seeks and
 * time shifts are handed to SeekService and TimeShiftService. ExoPlayer errors are routed by type
 * either to the failing source's error reporter, found by URN in the current timeline, or to the
 * deficiency service. A DVR-window-exceeded event sets a pending flag, so an active playback or
 * the next play() shifts back to live. The init block registers the listeners, and dispose removes
 * them and sets a flag that turns later error and DVR callbacks into no-ops.
 */
package com.bitmovin.player.core.playback

import android.media.MediaCodec
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.deficiency.DeficiencyService
import com.bitmovin.player.core.deficiency.ErrorUtils
import com.bitmovin.player.core.events.EventEmitter2
import com.bitmovin.player.core.exoplayer.CodecUtil
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.StoreUtils
import com.bitmovin.player.core.state.PlayerState
import com.bitmovin.player.core.state.PlayerStateUtils
import com.bitmovin.player.core.seek.SeekService
import com.bitmovin.player.core.util.TimeUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.video.VideoSize
import kotlinx.coroutines.cancel

internal class PlaybackController(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    private val configService: PlayerConfigService,
    private val deficiencyService: DeficiencyService,
    private val exoPlayer: ExoPlayerWrapper,
    private val sourceProvider: SourceProvider,
    private val timeShiftService: TimeShiftService,
    private val seekService: SeekService
) : PlaybackApi {

    /**
     * Set by onDvrWindowExceeded and cleared by returnToLive, shiftTimeWindow and resetState;
     * while it is true, the next play() jumps back to live.
     */
    private var dvrPending: Boolean = false
    /**
     * Zero means trick play is off; any positive value overrides playbackSpeed in the player's
     * parameters until it is set back to zero.
     */
    private var trickPlaySpeed: Float = 0f
    /**
     * Running total since construction, the sum of every droppedFrameCount reported by the
     * analytics callback.
     */
    private var droppedFrames: Int = 0
    private var suppressed: Boolean = false
    private var disposed: Boolean = false
    /**
     * Zero or negative speeds are ignored. A valid speed is always stored but only applied while
     * trickPlaySpeed is 0, so a change made during trick play takes effect when
     * setTrickPlaySpeed(0) restores it; pitch is kept unchanged.
     */
    override var playbackSpeed: Float = 1.0f
        set(speed) {
            if (speed <= 0) return
            field = speed
            if (trickPlaySpeed == 0f) {
                exoPlayer.playbackParameters =
                    PlaybackParameters(speed, exoPlayer.playbackParameters.pitch)
            }
        }

    /**
     * The scope is only cancelled in dispose.
     */
    private val scope = scopeProvider.createMainScope()

    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            eventEmitter.emit(PlayerEvent.RenderFirstFrame())
        }

        // Returns null when the exception carries no media period id; otherwise the URN lookup in
        // the current timeline is delegated to CodecUtil.
        private fun getSourceUrn(exoPlaybackException: ExoPlaybackException): String? {
            val timeline = exoPlayer.currentTimeline
            val periodId = exoPlaybackException.mediaPeriodId ?: return null
            return CodecUtil.findSourceUrn(timeline, periodId)
        }

        override fun onPlayerError(error: PlaybackException) {
            if (disposed) return
            // Errors that are not ExoPlaybackException are ignored, as are any types other than
            // source, renderer and unexpected.
            val exoPlaybackException = (error as? ExoPlaybackException) ?: return
            when (exoPlaybackException.type) {
                ExoPlaybackException.TYPE_SOURCE -> reportSourceError(exoPlaybackException)
                ExoPlaybackException.TYPE_RENDERER -> reportRendererError(exoPlaybackException)
                ExoPlaybackException.TYPE_UNEXPECTED -> reportUnexpectedError(exoPlaybackException)
            }
        }

        private fun reportSourceError(exoPlaybackException: ExoPlaybackException) {
            // A source error whose URN, source item or error reporter cannot be resolved is
            // dropped without any report.
            val sourceUrn = getSourceUrn(exoPlaybackException) ?: return

            val unwrappedError = ErrorUtils.unwrap(exoPlaybackException)
            val sourceItem = sourceProvider.findSource(sourceUrn)

            val sourceErrorReporter = sourceItem?.errorReporter ?: return
            // The raw sourceException is passed as the cause, but the message comes from the
            // unwrapped error and falls back to an empty string.
            sourceErrorReporter.report(
                SourceErrorCode.General,
                exoPlaybackException.sourceException,
                unwrappedError.message ?: ""
            )
        }

        private fun reportRendererError(exoPlaybackException: ExoPlaybackException) {
            val unwrappedError = ErrorUtils.unwrap(exoPlaybackException.rendererException)
            // A MediaCodec CryptoException marks a DRM failure and is reported on the source;
            // every other renderer error goes to the player-level deficiency service.
            if (unwrappedError is MediaCodec.CryptoException) {
                reportDrmError(exoPlaybackException, unwrappedError)
            } else {
                deficiencyService.report(
                    PlayerErrorCode.General,
                    unwrappedError,
                    unwrappedError.message ?: ""
                )
            }
        }

        private fun reportDrmError(
            exoPlaybackException: ExoPlaybackException,
            unwrappedError: MediaCodec.CryptoException
        ) {
            val sourceUrn = getSourceUrn(exoPlaybackException) ?: return
            val sourceItem = sourceProvider.findSource(sourceUrn)
            val sourceErrorReporter = sourceItem?.errorReporter ?: return
            val errorInfos = unwrappedError.message ?: ""
            // Only ERROR_KEY_EXPIRED maps to DrmKeyExpired; every other crypto error code maps to
            // DrmGeneral.
            if (unwrappedError.errorCode == MediaCodec.CryptoException.ERROR_KEY_EXPIRED) {
                sourceErrorReporter.report(
                    SourceErrorCode.DrmKeyExpired,
                    unwrappedError,
                    errorInfos
                )
            } else {
                sourceErrorReporter.report(
                    SourceErrorCode.DrmGeneral,
                    unwrappedError,
                    errorInfos
                )
            }
        }

        private fun reportUnexpectedError(exoPlaybackException: ExoPlaybackException) {
            val unwrappedError = ErrorUtils.unwrap(exoPlaybackException.unexpectedException)
            // The wrapped unexpectedException is passed as the cause, while the message is taken
            // from its unwrapped form.
            deficiencyService.report(
                PlayerErrorCode.General,
                exoPlaybackException.unexpectedException,
                unwrappedError.message ?: ""
            )
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrameCount: Int,
            elapsedMs: Long
        ) {
            droppedFrames += droppedFrameCount
            // elapsedMs is converted to seconds for the event.
            eventEmitter.emit(
                PlayerEvent.DroppedVideoFrames(
                    droppedFrameCount,
                    TimeUtils.toSeconds(elapsedMs)
                )
            )
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            videoSize: VideoSize
        ) {
            val height = videoSize.height
            // Guards against division by zero. Otherwise the display aspect is width times pixel
            // ratio over height, e.g. 1440x1080 with pixel ratio 4/3 gives 1920/1080 ≈ 1.78.
            val aspectRatio = if (height == 0) {
                1.0f
            } else {
                (videoSize.width * videoSize.pixelWidthHeightRatio) / height
            }

            eventEmitter.emit(
                PlayerEvent.VideoSizeChanged(
                    videoSize.width,
                    videoSize.height,
                    aspectRatio
                )
            )
        }
    }

    init {
        // Subscribes before the listeners are attached; dispose unsubscribes the same member
        // reference.
        eventEmitter.on(::onDvrWindowExceeded)
        resetState()
        exoPlayer.addListener(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)
    }

    private fun resetState() {
        droppedFrames = 0
        dvrPending = false
        suppressed = false
    }

    /**
     * Clears the flag and shifts to offset 0 through timeShift, which emits an event.
     */
    private fun returnToLive() {
        dvrPending = false
        timeShift(0.0)
    }

    override fun dispose() {
        scope.cancel()
        eventEmitter.off(::onDvrWindowExceeded)
        exoPlayer.removeListener(playerListener)
        exoPlayer.removeAnalyticsListener(analyticsListener)
        // Set last; from here on, onPlayerError and onDvrWindowExceeded return immediately.
        disposed = true
    }

    override fun isLive(): Boolean {
        return exoPlayer.isCurrentWindowLive
    }

    override fun loadInitialSource() {
        // ReplayMode.LastSource starts at the last source, and any other mode starts at the first.
        // An empty source list yields null, which is still passed to SeekService.
        val initialSourceItem = when (configService.config.replayMode) {
            ReplayMode.LastSource -> sourceProvider.sources.lastOrNull()
            else -> sourceProvider.sources.firstOrNull()
        }
        seekInSource(initialSourceItem, 0.0, emitEvent = true)

        // Initialize the store once the initial source is set
        StoreUtils.initialize(store, eventEmitter)
    }

    override fun getDroppedFrames(): Int {
        return droppedFrames
    }

    override fun pause() {
        exoPlayer.setPlayWhenReady(false)
    }

    override fun play() {
        exoPlayer.setPlayWhenReady(true)

        // Return to live when starting playback, if a previous dvr window exceeded event was received
        if (dvrPending) {
            // Runs after playWhenReady is set, so playback resumes at the live edge instead of the
            // stale DVR position.
            returnToLive()
        }
    }

    override fun seek(time: Double) {
        val playbackState = getPlaybackState()
        // Seeks made in the Finished state are performed without emitting a seek event.
        val emitEvent = playbackState != PlayerState.Finished
        seekToTime(time, emitEvent)
    }

    override fun setTrickPlaySpeed(speed: Float) {
        // Negative speeds are ignored. For example, with playbackSpeed 1.5, setTrickPlaySpeed(4f)
        // plays at 4 and setTrickPlaySpeed(0f) restores 1.5.
        if (speed < 0) return
        trickPlaySpeed = speed
        if (speed == 0f) {
            exoPlayer.playbackParameters =
                PlaybackParameters(playbackSpeed, exoPlayer.playbackParameters.pitch)
        } else {
            exoPlayer.playbackParameters =
                PlaybackParameters(trickPlaySpeed, exoPlayer.playbackParameters.pitch)
        }
    }

    override fun setSeekMode(seekMode: SeekMode?) {
        // Null falls back to exact seeking.
        val actualMode = seekMode ?: SeekMode.Exact
        exoPlayer.seekParameters = when (actualMode) {
            SeekMode.Exact -> SeekParameters.EXACT
            SeekMode.NextSync -> SeekParameters.NEXT_SYNC
            SeekMode.ClosestSync -> SeekParameters.CLOSEST_SYNC
            SeekMode.PreviousSync -> SeekParameters.PREVIOUS_SYNC
        }
    }

    /**
     * A public time shift always emits an event.
     */
    override fun timeShift(offset: Double) {
        shiftTimeWindow(offset, true)
    }

    private fun onDvrWindowExceeded(dvrWindowExceeded: PlayerEvent.DvrWindowExceeded) {
        if (disposed) return

        // The flag is set even when playback is not active, so a later play() performs the return
        // to live.
        dvrPending = true
        if (PlayerStateUtils.isActive(getPlaybackState())) {
            returnToLive()
        }
    }

    /**
     * Reads the store's current state value synchronously at the moment of the call.
     */
    private fun getPlaybackState(): PlayerState = store.playbackState.state.value

    override fun seekToTime(time: Double, emitEvent: Boolean) {
        // Targets the current source, which may be null.
        seekInSource(sourceProvider.currentSource, time, emitEvent)
    }

    private fun seekInSource(to: SourceItem?, time: Double, emitEvent: Boolean) {
        seekService.seek(to, time, emitEvent)
    }

    override fun seekWithinSource(to: SourceItem, time: Double) {
        val playbackState = getPlaybackState()
        val emitEvent = playbackState != PlayerState.Finished
        seekInSource(to, time, emitEvent)
    }

    override fun shiftTimeWindow(offset: Double, emitEvent: Boolean) {
        timeShiftService.shiftTimeWindow(offset, emitEvent)
        // Any time shift, including a user-requested one, clears the pending flag, so a manual
        // shift cancels a pending return to live.
        dvrPending = false
    }
}
