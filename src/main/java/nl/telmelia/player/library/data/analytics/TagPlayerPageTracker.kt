/*
 * Forwards a player's analytics events to a stream tracker of the tag SDK. initializeTracker must
 * come first for each stream: it keeps the stream's configuration and builds a tracker on the page
 * tracker. logEvent then maps each event to the tracker call of the same name. resetStreamTracker
 * drops both, so the next stream needs a new initializeTracker, and any events sent before that
 * are dropped.
 */
package nl.telmelia.player.library.data.analytics

import nl.telmelia.player.library.domain.analytics.model.AnalyticsEvent
import nl.telmelia.player.library.domain.analytics.model.PlayerPageTracker
import nl.telmelia.player.library.domain.analytics.model.StreamConfiguration
import nl.telmelia.tag.sdk.tracker.PageTracker
import nl.telmelia.tag.sdk.tracker.StreamTracker

/**
 * Logs a player's streams through a stream tracker of the tag SDK, built on [pageTracker] for each
 * stream.
 */
internal class TagPlayerPageTracker(
    private val pageTracker: PageTracker,
) : PlayerPageTracker {

    /**
     * Kept for getSessionData, and set and cleared together with streamTracker.
     */
    private var streamConfiguration: StreamConfiguration? = null
    private var streamTracker: StreamTracker? = null

    override fun initializeTracker(streamConfiguration: StreamConfiguration) {
        this.streamConfiguration = streamConfiguration
        // A missing duration is reported as length 0.0. The avType is passed as its lowercase name
        // only when known, and an unknown live flag counts as not live.
        streamTracker = pageTracker.streamTrackerBuilder()
            .withStreamLength(streamConfiguration.durationInSeconds ?: 0.0)
            .withStreamId(streamConfiguration.uniqueId)
            .apply { streamConfiguration.avType?.let { withAvType(it.name.lowercase()) } }
            .withIsLive(streamConfiguration.isLiveStream == true)
            .build()
    }

    /**
     * True only between initializeTracker and resetStreamTracker.
     */
    override fun isTrackerInitialized(): Boolean = streamTracker != null

    override fun resetStreamTracker() {
        streamConfiguration = null
        streamTracker = null
    }

    override fun logEvent(analyticsEvent: AnalyticsEvent) {
        // Events before initializeTracker or after a reset are ignored.
        val tracker = streamTracker ?: return
        when (analyticsEvent) {
            is AnalyticsEvent.Load -> tracker.load(analyticsEvent.position)
            is AnalyticsEvent.LoadComplete -> tracker.loadComplete(analyticsEvent.position)
            is AnalyticsEvent.Start -> tracker.start(analyticsEvent.position)
            is AnalyticsEvent.Pause -> tracker.pause(analyticsEvent.position)
            is AnalyticsEvent.Resume -> tracker.resume(analyticsEvent.position)
            is AnalyticsEvent.Seek -> tracker.seek(analyticsEvent.from, analyticsEvent.to)
            is AnalyticsEvent.Buffering -> tracker.buffering(analyticsEvent.position)
            is AnalyticsEvent.BufferingComplete -> tracker.bufferingComplete(analyticsEvent.position)
            is AnalyticsEvent.Complete -> tracker.complete(analyticsEvent.position)
            is AnalyticsEvent.Stop -> tracker.stop(analyticsEvent.position)
            is AnalyticsEvent.Fullscreen -> tracker.fullscreen(analyticsEvent.position)
            is AnalyticsEvent.Windowed -> tracker.windowed(analyticsEvent.position)
        }
    }

    /**
     * The id of the stream being tracked, which the stream's session is known by; empty when none.
     */
    override suspend fun getSessionData(): String = streamConfiguration?.uniqueId.orEmpty()
}
