package tracking

import bitmovinsupport.BitmovinEventEmitter
import nl.telmelia.player.library.domain.analytics.model.AnalyticsEvent
import nl.telmelia.player.library.domain.analytics.model.PlayerPageTracker
import nl.telmelia.player.library.domain.analytics.model.StreamConfiguration
import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.domain.common.model.PlayerSource

/**
 * Tracks one stream of a player: listens to the player's hub and logs the stream's life on the
 * page tracker, from load to [stop]. [release] ends the listening.
 *
 * @param isFullscreen whether the player is full screen as the stream starts
 * @param isPlaying whether the player is already playing as the stream starts
 */
internal class StreamSession(
    private val pageTracker: PlayerPageTracker,
    private val eventEmitter: BitmovinEventEmitter,
    streamConfiguration: StreamConfiguration,
    private var isFullscreen: Boolean,
    private var isPlaying: Boolean,
) : PlayerListener {

    private var hasStarted = isPlaying
    private var isStopped = false

    init {
        pageTracker.resetStreamTracker()
        pageTracker.initializeTracker(streamConfiguration)
        eventEmitter.addListener(this)
    }

    override fun onSourceLoad(currentPosition: Double) = log(AnalyticsEvent.Load(currentPosition))

    override fun onSourceLoaded(currentPosition: Double, playerSource: PlayerSource) =
        log(AnalyticsEvent.LoadComplete(currentPosition))

    override fun onPlaying(currentPosition: Double) {
        if (isPlaying) return
        isPlaying = true
        log(if (hasStarted) AnalyticsEvent.Resume(currentPosition) else AnalyticsEvent.Start(currentPosition))
        hasStarted = true
    }

    override fun onPaused(currentPosition: Double) {
        isPlaying = false
        log(AnalyticsEvent.Pause(currentPosition))
    }

    override fun onSeek(from: Double, to: Double) = log(AnalyticsEvent.Seek(from, to))

    override fun onStallStarted(currentPosition: Double) = log(AnalyticsEvent.Buffering(currentPosition))

    override fun onStallEnded(currentPosition: Double) = log(AnalyticsEvent.BufferingComplete(currentPosition))

    override fun onPlaybackFinished(currentPosition: Double) {
        isPlaying = false
        log(AnalyticsEvent.Complete(currentPosition))
    }

    override fun onFullScreenEntered(currentPosition: Double) {
        if (isFullscreen) return
        isFullscreen = true
        log(AnalyticsEvent.Fullscreen(currentPosition))
    }

    override fun onFullScreenExited(currentPosition: Double) {
        if (!isFullscreen) return
        isFullscreen = false
        log(AnalyticsEvent.Windowed(currentPosition))
    }

    /**
     * Logs the end of the stream; later events are not logged.
     */
    fun stop() {
        if (hasStarted) log(AnalyticsEvent.Stop(eventEmitter.getCurrentPosition()))
        isStopped = true
    }

    fun release() {
        eventEmitter.removeListener(this)
    }

    private fun log(event: AnalyticsEvent) {
        if (!isStopped && pageTracker.isTrackerInitialized()) pageTracker.logEvent(event)
    }
}
