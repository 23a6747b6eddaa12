/*
 * Gathers the panel fields on one mutable step: each with-call changes this step and returns it,
 * and build reads whatever was set last.
 */
package nl.telmelia.tag.sdk.builder.recommendationtracker.steps

import nl.telmelia.tag.sdk.builder.recommendationtracker.RecommendationTrackerFactoryImpl
import nl.telmelia.tag.sdk.tracker.RecommendationTracker

/**
 * Last step of a recommendation tracker: the panel, then [build].
 */
class RecommendationBuilderFinalStep internal constructor(
    private val factory: RecommendationTrackerFactoryImpl,
    private val panelId: String,
) {
    /**
     * Defaults when not set: no offers, an empty format and no position.
     */
    private var totalOffers = 0
    private var panelFormat = ""
    private var panelPosition: Int? = null

    fun withTotalOffers(totalOffers: Int) = apply { this.totalOffers = totalOffers }

    fun withPanelFormat(panelFormat: String) = apply { this.panelFormat = panelFormat }

    fun withPanelPosition(panelPosition: Int) = apply { this.panelPosition = panelPosition }

    /**
     * Every call makes a tracker with a new offer id.
     */
    fun build(): RecommendationTracker = factory.create(panelId, totalOffers, panelFormat, panelPosition)
}
