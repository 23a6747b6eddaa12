package analytics

import app.analytics.AnalyticsEvent

/**
 * What was clicked, as the tag SDK reports it: the four strings of an [AnalyticsEvent].
 */
data class ClickContext(
    val category: String? = null,
    val subcategory: String? = null,
    val detail: String? = null,
    val action: String? = null,
) {
    constructor(event: AnalyticsEvent) : this(event.category, event.subcategory, event.detail, event.action)
}
