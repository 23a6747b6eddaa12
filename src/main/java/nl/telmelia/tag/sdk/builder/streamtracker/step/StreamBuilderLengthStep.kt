package nl.telmelia.tag.sdk.builder.streamtracker.step

import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.builder.streamtracker.StreamTrackerFactory

/**
 * First step of a stream tracker: the stream length in seconds.
 */
class StreamBuilderLengthStep internal constructor(
    private val factory: StreamTrackerFactory,
    private val logger: Logger,
) {

    fun withStreamLength(streamLength: Double): StreamBuilderFinalStep {
        if (streamLength < 0) logger.w("Stream length $streamLength is negative")
        return StreamBuilderFinalStep(factory, streamLength)
    }
}
