/*
 * Reports playback events for one stream as StreamEvents sent to a StreamEventDispatcher. Each
 * public method picks the event type, and the private converters fill in the positions. For live
 * streams, positions are anchored to the current wall-clock time in seconds and the passed value
 * is kept as a live offset. Other streams send the position unchanged. The tracker keeps no
 * mutable state of its own, so it needs no particular call order.
 */
package nl.telmelia.tag.sdk.internal.domain.tracker

import nl.telmelia.tag.sdk.internal.domain.StreamEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.model.StreamContext
import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.StreamEvent
import nl.telmelia.tag.sdk.tracker.StreamTracker

class StreamTrackerImpl(
    private val streamContext: StreamContext,
    private val streamEventDispatcher: StreamEventDispatcher,
) : StreamTracker {

    override fun buffering(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_BUFFERING,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun bufferingComplete(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_BUFFERING_COMPLETE,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun complete(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_COMPLETE,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun fullscreen(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_FULLSCREEN,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun load(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_LOAD,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun loadComplete(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_LOAD_COMPLETE,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun pause(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_PAUSE,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun resume(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_RESUME,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    /**
     * This is the only event built from two positions: from becomes the seek start and to becomes
     * the resulting position.
     */
    override fun seek(from: Double, to: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_SEEK,
            streamEvent = streamContext.toStreamEvent(from = from, to = to),
        )
    }

    override fun start(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_START,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun stop(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_STOP,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    /**
     * Sends a waypoint event, which apart from its type is built exactly like the other
     * single-position events.
     */
    override fun time(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_WAYPOINT,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    override fun windowed(streamPosition: Double) {
        streamEventDispatcher.dispatch(
            eventType = EventType.STREAM_WINDOWED,
            streamEvent = streamContext.toStreamEvent(streamPosition = streamPosition),
        )
    }

    /**
     * For a live stream, streamPosition is treated as an offset and added to the current time in
     * seconds. With currentTimeMillis at 5,000,000 and a position of 12.5, the event gets
     * streamPosition 5012.5 and liveOffset 12.5. For a stream that is not live, the position is
     * sent as is and liveOffset keeps its default.
     */
    private fun StreamContext.toStreamEvent(streamPosition: Double): StreamEvent {
        // Dividing by the Double 1000.0 turns milliseconds into seconds as a Double, not a Long.
        val epochMillis = System.currentTimeMillis() / MILLIS_IN_SECOND

        return if (isLive) {
            StreamEvent(
                streamContext = this,
                streamPosition = epochMillis + streamPosition,
                liveOffset = streamPosition,
            )
        } else {
            StreamEvent(
                streamContext = this,
                streamPosition = streamPosition,
            )
        }
    }

    /**
     * This is the seek version of the conversion, and it shifts both ends by the same clock
     * reading. A live seek from 10.0 to 40.0 at 5000.0 seconds gives seekFrom 5010.0 and
     * streamPosition 5040.0, with the raw 10.0 and 40.0 as liveOffsetFrom and liveOffset.
     */
    private fun StreamContext.toStreamEvent(from: Double, to: Double): StreamEvent {
        // The clock is read once so both ends share the same base, which keeps their difference
        // exactly to minus from.
        val epochMillis = System.currentTimeMillis() / MILLIS_IN_SECOND

        return if (isLive) {
            StreamEvent(
                streamContext = this,
                streamPosition = epochMillis + to,
                seekFrom = epochMillis + from,
                liveOffset = to,
                liveOffsetFrom = from,
            )
        } else {
            // A seek on a stream that is not live sends the raw positions and sets no live
            // offsets.
            StreamEvent(
                streamContext = this,
                streamPosition = to,
                seekFrom = from,
            )
        }
    }

    /**
     * Used as a Double so the epoch value becomes fractional seconds instead of integer-divided
     * milliseconds.
     */
    companion object {
        private const val MILLIS_IN_SECOND = 1000.0
    }
}
