package nl.telmelia.tag.sdk.builder.pagetracker

/**
 * What the page builder steps collected; page name and chapters are set by their own steps.
 */
data class PageTrackerBuilderContext(
    val pageName: String,
    val chapter1: String,
    val chapter2: String?,
    val chapter3: String?,
    val contentContextId: String? = null,
    val queryContext: String? = null,
    val condition: String? = null,
    val errorCode: String? = null,
    val broadcasters: String? = null,
    val program: String? = null,
    val location: String? = null,
    val referrer: String? = null,
    val customLabel1: String? = null,
    val customLabel2: String? = null,
    val customLabel3: String? = null,
    val customLabel4: String? = null,
    val customLabel5: String? = null,
)
