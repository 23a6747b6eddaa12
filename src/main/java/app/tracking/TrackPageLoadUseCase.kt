/*
 * Forwards a page context to the analytics manager as a page view. invoke, track and execute are
 * three entry points to that one call.
 */
package app.tracking

import analytics.PageContext
import javax.inject.Inject
import managers.AnalyticsManager

/**
 * Reports a page view of [PageContext]'s page.
 */
class TrackPageLoadUseCase @Inject constructor(
    private val analyticsManager: AnalyticsManager,
) {
    operator fun invoke(pageContext: PageContext) = execute(pageContext)

    fun track(pageContext: PageContext) = execute(pageContext)

    fun execute(trackingState: PageContext) = analyticsManager.trackPageView(trackingState)
}
