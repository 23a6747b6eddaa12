/*
 * Wraps the event in a ClickContext and passes it with the page context to
 * AnalyticsManager.trackClick. invoke, track and execute are three call forms of the same report.
 */
package tracking

import analytics.ClickContext
import analytics.PageContext
import app.analytics.AnalyticsEvent
import javax.inject.Inject
import managers.AnalyticsManager

/**
 * Reports a click on [PageContext]'s page with the strings of the event.
 */
class TrackClickUseCase @Inject constructor(
    private val analyticsManager: AnalyticsManager,
) {
    operator fun invoke(pageContext: PageContext, event: AnalyticsEvent) = execute(pageContext, event)

    fun track(pageContext: PageContext, event: AnalyticsEvent) = execute(pageContext, event)

    /**
     * The wrapping is done only here; the other two forms delegate to this one.
     */
    fun execute(trackingState: PageContext, event: AnalyticsEvent) =
        analyticsManager.trackClick(trackingState, ClickContext(event))
}
