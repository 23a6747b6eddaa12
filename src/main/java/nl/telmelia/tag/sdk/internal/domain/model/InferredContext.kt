package nl.telmelia.tag.sdk.internal.domain.model

/**
 * What the SDK adds to each event by itself: its own id and time (epoch millis) and the ids of
 * the device, the session and, with NMO-DAM enabled, the DAM id.
 */
data class InferredContext(
    val eventId: String,
    val timestamp: Long,
    val partyId: String,
    val sessionId: String,
    val damId: String?,
)
