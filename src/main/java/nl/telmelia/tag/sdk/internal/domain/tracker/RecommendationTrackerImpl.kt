/*
 * Records offers and choices for one recommendation context. Each call builds a
 * RecommendationEvent from the recommender, target and offer index and forwards it to the
 * dispatcher given at construction.
 */
package nl.telmelia.tag.sdk.internal.domain.tracker

import nl.telmelia.tag.sdk.internal.domain.RecommendationEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.model.RecommendationContext
import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.RecommendationEvent
import nl.telmelia.tag.sdk.tracker.RecommendationTracker

class RecommendationTrackerImpl(
    private val recommendationContext: RecommendationContext,
    private val recommendationEventDispatcher: RecommendationEventDispatcher,
) : RecommendationTracker {

    /**
     * The payload is built the same way as in offer and only the event type differs, so the
     * receiver can tell an offer from a choice by type alone.
     */
    override fun choice(recommender: String, targetId: String, offerIndex: Int) {
        val recommendationEvent = RecommendationEvent(
            recommendationContext = recommendationContext,
            recommender = recommender,
            targetId = targetId,
            offerIndex = offerIndex,
        )
        recommendationEventDispatcher.dispatch(EventType.RECOMMENDATION_CHOICE, recommendationEvent)
    }

    override fun offer(recommender: String, targetId: String, offerIndex: Int) {
        val recommendationEvent = RecommendationEvent(
            recommendationContext = recommendationContext,
            recommender = recommender,
            targetId = targetId,
            offerIndex = offerIndex,
        )
        recommendationEventDispatcher.dispatch(EventType.RECOMMENDATION_OFFER, recommendationEvent)
    }
}
