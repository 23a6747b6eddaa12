package nl.telmelia.tag.sdk.tracker

import nl.telmelia.tag.sdk.builder.recommendationtracker.steps.RecommendationBuilderPanelIdStep
import nl.telmelia.tag.sdk.builder.streamtracker.step.StreamBuilderLengthStep
import nl.telmelia.tag.sdk.model.ClickType

/**
 * Entry points for page tracking. Stream and recommendation events are not tracked directly; each
 * is built step by step, starting from the builder step returned here.
 */
interface PageTracker {

    /**
     * This function has to be called to track a pageview
     */
    fun pageView()

    /**
     * This function has to be called to track whenever a click on the page takes place
     *
     * @param name Name of the clicked component
     * @param type [ClickType] of the click
     * @param chapter1 Optional
     * @param chapter2 Optional
     * @param chapter3 Optional
     */
    fun click(name: String, type: ClickType, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null)

    /**
     * This function returns the [StreamBuilderLengthStep] that is used to chain the building of stream events.
     *
     * @return [StreamBuilderLengthStep]
     */
    fun streamTrackerBuilder() : StreamBuilderLengthStep

    /**
     * This function returns the [RecommendationBuilderPanelIdStep] that is used to chain the building of recommendation events.
     *
     * @return [RecommendationBuilderPanelIdStep]
     */
    fun recommendationTrackerBuilder(): RecommendationBuilderPanelIdStep
}
