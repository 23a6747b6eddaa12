/*
 * Builds stream trackers from a finished StreamContext.
 */
package nl.telmelia.tag.sdk.builder.streamtracker

import nl.telmelia.tag.sdk.internal.domain.StreamEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.model.StreamContext
import nl.telmelia.tag.sdk.internal.domain.tracker.StreamTrackerImpl
import nl.telmelia.tag.sdk.tracker.StreamTracker

/**
 * Holds one StreamEventDispatcher and gives it to every StreamTrackerImpl it creates, so all
 * stream trackers send through it.
 */
internal class StreamTrackerFactoryImpl(
    private val streamEventDispatcher: StreamEventDispatcher,
) : StreamTrackerFactory {

    override fun create(streamContext: StreamContext): StreamTracker =
        StreamTrackerImpl(streamContext = streamContext, streamEventDispatcher = streamEventDispatcher)
}
