/*
 * Creates page trackers. Each call turns the page fields of a PageTrackerBuilderContext into a
 * PageContext and joins it with the dispatcher, coroutine scope, ID generator and logger that the
 * factory holds, so every tracker from one factory shares those four objects.
 */
package nl.telmelia.tag.sdk.builder.pagetracker

import kotlinx.coroutines.CoroutineScope
import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.internal.domain.PageEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.id.RandomIdGenerator
import nl.telmelia.tag.sdk.internal.domain.model.PageContext
import nl.telmelia.tag.sdk.internal.domain.tracker.PageTrackerImpl
import nl.telmelia.tag.sdk.tracker.PageTracker

internal class PageTrackerFactoryImpl(
    private val eventDispatcher: PageEventDispatcher,
    private val coroutineScope: CoroutineScope,
    private val randomIdGenerator: RandomIdGenerator,
    private val logger: Logger
) : PageTrackerFactory {

    /**
     * Returns a new tracker on every call, with no caching, so two calls with the same context
     * give two independent trackers.
     */
    override fun create(builderContext: PageTrackerBuilderContext): PageTracker {
        return PageTrackerImpl(
            pageContext = builderContext.toPageContext(),
            eventDispatcher = eventDispatcher,
            coroutineScope = coroutineScope,
            randomIdGenerator = randomIdGenerator,
            logger = logger
        )
    }

    /**
     * Copies the fields one by one with no checks or defaults, so any value in the builder
     * context, empty or not, reaches the PageContext unchanged.
     */
    private fun PageTrackerBuilderContext.toPageContext() = PageContext(
        pageName = pageName,
        contentContextId = contentContextId,
        queryContext = queryContext,
        condition = condition,
        errorCode = errorCode,
        broadcasters = broadcasters,
        program = program,
        location = location,
        referrer = referrer,
        chapter1 = chapter1,
        chapter2 = chapter2,
        chapter3 = chapter3,
        customLabel1 = customLabel1,
        customLabel2 = customLabel2,
        customLabel3 = customLabel3,
        customLabel4 = customLabel4,
        customLabel5 = customLabel5
    )
}
