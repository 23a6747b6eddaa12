package nl.telmelia.tag.sdk.builder.streamtracker

import nl.telmelia.tag.sdk.internal.domain.model.StreamContext
import nl.telmelia.tag.sdk.tracker.StreamTracker

/**
 * Makes a [StreamTracker] for the stream its builder described.
 */
interface StreamTrackerFactory {
    fun create(streamContext: StreamContext): StreamTracker
}
