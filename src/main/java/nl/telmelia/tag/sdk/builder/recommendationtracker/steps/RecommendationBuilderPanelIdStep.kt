/*
 * Starts a recommendation tracker from its panel id and passes the factory on to the final step.
 */
package nl.telmelia.tag.sdk.builder.recommendationtracker.steps

import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.builder.recommendationtracker.RecommendationTrackerFactoryImpl

/**
 * First step of a recommendation tracker: the panel id.
 */
class RecommendationBuilderPanelIdStep internal constructor(
    private val factory: RecommendationTrackerFactoryImpl,
    private val logger: Logger,
) {

    fun withPanelId(panelId: String): RecommendationBuilderFinalStep {
        // A blank id is only logged as a warning; the builder still continues.
        if (panelId.isBlank()) logger.w("Panel id is blank")
        return RecommendationBuilderFinalStep(factory, panelId)
    }
}
