package nl.telmelia.player.library.domain.analytics.model

/**
 * This tracker contains playback-specific data aggregated into analytics events.
 */
interface PlayerPageTracker {
    /**
     * Call this before logging events; isTrackerInitialized reports whether it has happened.
     */
    fun initializeTracker(streamConfiguration: StreamConfiguration)

    fun isTrackerInitialized(): Boolean

    /**
     * This resets the values for the tracker for a new stream.
     */
    fun resetStreamTracker()

    fun logEvent(analyticsEvent: AnalyticsEvent)

    /**
     * Suspends, so callers need a coroutine context to read the aggregated session data.
     */
    suspend fun getSessionData(): String
}
