/*
 * Models each tracker moment as its own subclass, so a when over AnalyticsEvent can map each one
 * to a distinct tracker call.
 */
package nl.telmelia.player.library.domain.analytics.model

/**
 * A moment of a stream's life, with the stream position in seconds, as a tracker logs it.
 */
sealed class AnalyticsEvent {
    data class Load(val position: Double) : AnalyticsEvent()
    data class LoadComplete(val position: Double) : AnalyticsEvent()
    data class Start(val position: Double) : AnalyticsEvent()
    data class Pause(val position: Double) : AnalyticsEvent()
    data class Resume(val position: Double) : AnalyticsEvent()
    /**
     * Seek alone carries two positions: where the jump began and where it landed.
     */
    data class Seek(val from: Double, val to: Double) : AnalyticsEvent()
    data class Buffering(val position: Double) : AnalyticsEvent()
    data class BufferingComplete(val position: Double) : AnalyticsEvent()
    data class Complete(val position: Double) : AnalyticsEvent()
    data class Stop(val position: Double) : AnalyticsEvent()
    data class Fullscreen(val position: Double) : AnalyticsEvent()
    data class Windowed(val position: Double) : AnalyticsEvent()
}
