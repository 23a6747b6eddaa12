package nl.telmelia.tag.sdk.tracker

/**
 * Stream events of one stream. Positions are in seconds; for live streams they are the offset
 * the player reports.
 */
interface StreamTracker {
    fun load(streamPosition: Double)
    fun loadComplete(streamPosition: Double)
    fun start(streamPosition: Double)
    fun pause(streamPosition: Double)
    fun resume(streamPosition: Double)
    fun seek(from: Double, to: Double)
    fun buffering(streamPosition: Double)
    fun bufferingComplete(streamPosition: Double)
    fun complete(streamPosition: Double)
    fun stop(streamPosition: Double)

    /**
     * Reports the position at a waypoint while playing.
     */
    fun time(streamPosition: Double)
    fun fullscreen(streamPosition: Double)
    fun windowed(streamPosition: Double)
}
