/*
 * Fills in a StreamContext on one mutable step: each with-call swaps in a copy with one field
 * changed and returns the same step, so the calls may come in any order.
 */
package nl.telmelia.tag.sdk.builder.streamtracker.step

import nl.telmelia.tag.sdk.builder.streamtracker.StreamTrackerFactory
import nl.telmelia.tag.sdk.internal.domain.model.StreamContext
import nl.telmelia.tag.sdk.tracker.StreamTracker

/**
 * Last step of a stream tracker: the stream and player, then [build]. A stream is not live unless
 * set.
 */
class StreamBuilderFinalStep internal constructor(
    private val factory: StreamTrackerFactory,
    streamLength: Double,
) {
    /**
     * Starts with the length from the previous step and with empty ids and versions; a field that
     * is never set reaches the tracker as an empty string.
     */
    private var streamContext = StreamContext(
        streamLength = streamLength,
        streamId = "",
        playerId = "",
        avType = "",
        playerVersion = "",
        skoPlayerVersion = "",
        isLive = false,
    )

    fun withStreamId(streamId: String) = apply { streamContext = streamContext.copy(streamId = streamId) }

    fun withPlayerId(playerId: String) = apply { streamContext = streamContext.copy(playerId = playerId) }

    fun withAvType(avType: String) = apply { streamContext = streamContext.copy(avType = avType) }

    fun withPlayerVersion(playerVersion: String) = apply { streamContext = streamContext.copy(playerVersion = playerVersion) }

    fun withSkoPlayerVersion(skoPlayerVersion: String) =
        apply { streamContext = streamContext.copy(skoPlayerVersion = skoPlayerVersion) }

    fun withIsLive(isLive: Boolean) = apply { streamContext = streamContext.copy(isLive = isLive) }

    /**
     * Later with-calls still change this step, so a second build can describe a different stream.
     */
    fun build(): StreamTracker = factory.create(streamContext)
}
