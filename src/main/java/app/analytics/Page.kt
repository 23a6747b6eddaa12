package app.analytics

import analytics.PageContext

/**
 * The pages MoreFragment reports by these names.
 */
object Page {
    val More: PageContext = PageContext.Menu
}
