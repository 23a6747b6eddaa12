package nl.telmelia.tag.sdk.builder.pagetracker.step

import nl.telmelia.tag.sdk.builder.pagetracker.PageTrackerBuilderContext
import nl.telmelia.tag.sdk.builder.pagetracker.PageTrackerFactory

/**
 * Second step of a page tracker: the chapters, of which only the first is required.
 */
class PageBuilderChaptersStep internal constructor(
    private val factory: PageTrackerFactory,
    private val pageName: String,
) {

    fun withChapters(chapter1: String, chapter2: String? = null, chapter3: String? = null): PageBuilderFinalStep =
        PageBuilderFinalStep(
            factory = factory,
            builderContext = PageTrackerBuilderContext(
                pageName = pageName,
                chapter1 = chapter1,
                chapter2 = chapter2,
                chapter3 = chapter3,
            ),
        )
}
