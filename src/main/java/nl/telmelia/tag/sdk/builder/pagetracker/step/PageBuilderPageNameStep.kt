/*
 * Starts a page tracker from its name and hands the factory on to the chapters step.
 */
package nl.telmelia.tag.sdk.builder.pagetracker.step

import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.builder.pagetracker.PageTrackerFactory

/**
 * First step of a page tracker: the page name.
 */
class PageBuilderPageNameStep internal constructor(
    private val factory: PageTrackerFactory,
    private val logger: Logger,
) {

    fun withPageName(pageName: String): PageBuilderChaptersStep {
        // A blank name, such as "  ", is only logged; building goes on.
        if (pageName.isBlank()) logger.w("Page name is blank")
        return PageBuilderChaptersStep(factory, pageName)
    }
}
