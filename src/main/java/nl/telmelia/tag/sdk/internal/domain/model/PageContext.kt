package nl.telmelia.tag.sdk.internal.domain.model

/**
 * The page a page tracker reports on, as given to its builder.
 */
data class PageContext(
    val pageName: String,
    val contentContextId: String?,
    val queryContext: String?,
    val condition: String?,
    val errorCode: String?,
    val broadcasters: String?,
    val program: String?,
    val location: String?,
    val referrer: String?,
    val chapter1: String,
    val chapter2: String?,
    val chapter3: String?,
    val customLabel1: String?,
    val customLabel2: String?,
    val customLabel3: String?,
    val customLabel4: String?,
    val customLabel5: String?,
)
