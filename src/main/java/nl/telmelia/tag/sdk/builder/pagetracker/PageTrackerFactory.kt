package nl.telmelia.tag.sdk.builder.pagetracker

import nl.telmelia.tag.sdk.tracker.PageTracker

/**
 * Makes a [PageTracker] from what its builder collected.
 */
interface PageTrackerFactory {
    fun create(builderContext: PageTrackerBuilderContext): PageTracker
}
