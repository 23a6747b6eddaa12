package managers

import analytics.ClickContext
import analytics.PageContext

/**
 * Sends page views and clicks to the tag SDK.
 */
interface AnalyticsManager {
    fun trackPageView(pageContext: PageContext)

    fun trackClick(pageContext: PageContext, clickContext: ClickContext)
}
