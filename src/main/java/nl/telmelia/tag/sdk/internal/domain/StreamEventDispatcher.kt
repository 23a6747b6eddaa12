package nl.telmelia.tag.sdk.internal.domain

import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.StreamEvent

/**
 * Takes the events of stream trackers.
 */
interface StreamEventDispatcher {
    fun dispatch(eventType: EventType, streamEvent: StreamEvent)
}
