package nl.telmelia.tag.sdk.internal.domain

import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.PageEvent

/**
 * Takes the events of page trackers.
 */
interface PageEventDispatcher {
    fun dispatch(eventType: EventType, event: PageEvent)
}
