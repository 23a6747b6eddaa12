package nl.telmelia.tag.sdk.internal.domain

import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.RecommendationEvent

/**
 * Takes the events of recommendation trackers.
 */
interface RecommendationEventDispatcher {
    fun dispatch(eventType: EventType, recommendationEvent: RecommendationEvent)
}
