package nl.telmelia.tag.sdk

import nl.telmelia.tag.sdk.builder.pagetracker.step.PageBuilderPageNameStep

/**
 * Entry point of the tag SDK. Page trackers are built step by step from [pageTrackerBuilder]; the
 * user fields set by [login] travel with every event until [logout].
 */
interface NpoTag {

    /**
     * This function returns the [PageBuilderPageNameStep] that is used to chain the building of a
     * page tracker.
     *
     * @return [PageBuilderPageNameStep]
     */
    fun pageTrackerBuilder(): PageBuilderPageNameStep

    /**
     * Sets the user fields of the tag context for all following events.
     */
    fun login(userId: String?, userProfile: String?, userSubscription: String, userPseudoId: String?)

    /**
     * Clears the user fields set by [login].
     */
    fun logout()
}
