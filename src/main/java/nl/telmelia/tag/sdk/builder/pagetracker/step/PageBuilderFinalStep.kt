/*
 * Collects the optional page fields on an immutable step: every with-call goes through copy and
 * returns a fresh step holding a changed PageTrackerBuilderContext. The step it was called on
 * stays as it was, so it can serve as a shared base for several trackers.
 */
package nl.telmelia.tag.sdk.builder.pagetracker.step

import nl.telmelia.tag.sdk.builder.pagetracker.PageTrackerBuilderContext
import nl.telmelia.tag.sdk.builder.pagetracker.PageTrackerFactory
import nl.telmelia.tag.sdk.tracker.PageTracker

/**
 * Last step of a page tracker: optional fields, each returning a new step, then [build].
 */
class PageBuilderFinalStep internal constructor(
    private val factory: PageTrackerFactory,
    private val builderContext: PageTrackerBuilderContext,
) {

    /**
     * Calling a setter twice keeps the last value.
     */
    fun withContentContextId(contentContextId: String) = copy { it.copy(contentContextId = contentContextId) }

    fun withQueryContext(queryContext: String) = copy { it.copy(queryContext = queryContext) }

    fun withCondition(condition: String) = copy { it.copy(condition = condition) }

    fun withErrorCode(errorCode: String) = copy { it.copy(errorCode = errorCode) }

    fun withBroadcasters(broadcasters: String) = copy { it.copy(broadcasters = broadcasters) }

    fun withProgram(program: String) = copy { it.copy(program = program) }

    fun withLocation(location: String) = copy { it.copy(location = location) }

    fun withReferrer(referrer: String) = copy { it.copy(referrer = referrer) }

    /**
     * Sets all five labels together, so a label that is not passed becomes null;
     * withCustomLabels("a") after withCustomLabels("x", "y") leaves label2 null.
     */
    fun withCustomLabels(
        customLabel1: String?,
        customLabel2: String? = null,
        customLabel3: String? = null,
        customLabel4: String? = null,
        customLabel5: String? = null,
    ) = copy {
        it.copy(
            customLabel1 = customLabel1,
            customLabel2 = customLabel2,
            customLabel3 = customLabel3,
            customLabel4 = customLabel4,
            customLabel5 = customLabel5,
        )
    }

    /**
     * Each call hands the same context to the factory and yields a new tracker.
     */
    fun build(): PageTracker = factory.create(builderContext)

    private fun copy(change: (PageTrackerBuilderContext) -> PageTrackerBuilderContext) =
        PageBuilderFinalStep(factory, change(builderContext))
}
