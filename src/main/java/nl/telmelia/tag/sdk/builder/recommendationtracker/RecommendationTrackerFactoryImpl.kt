/*
 * Builds recommendation trackers by packing the panel fields into a RecommendationContext and
 * pairing it with the one dispatcher this factory holds, so all trackers send through the same
 * dispatcher.
 */
package nl.telmelia.tag.sdk.builder.recommendationtracker

import nl.telmelia.tag.sdk.internal.domain.RecommendationEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.id.RandomIdGenerator
import nl.telmelia.tag.sdk.internal.domain.model.RecommendationContext
import nl.telmelia.tag.sdk.internal.domain.tracker.RecommendationTrackerImpl
import nl.telmelia.tag.sdk.tracker.RecommendationTracker

/**
 * Each tracker gets a new offer id, shared by all its events.
 */
internal class RecommendationTrackerFactoryImpl(
    private val recommendationEventDispatcher: RecommendationEventDispatcher,
    private val randomIdGenerator: RandomIdGenerator,
) {

    /**
     * The id generator runs on every call, so two trackers built for the same panel still carry
     * different offer ids; a missing panelPosition is passed on as null.
     */
    fun create(panelId: String, totalOffers: Int, panelFormat: String, panelPosition: Int?): RecommendationTracker =
        RecommendationTrackerImpl(
            recommendationContext = RecommendationContext(
                panelId = panelId,
                offerId = randomIdGenerator.generate(),
                totalOffers = totalOffers,
                panelFormat = panelFormat,
                panelPosition = panelPosition,
            ),
            recommendationEventDispatcher = recommendationEventDispatcher,
        )
}
