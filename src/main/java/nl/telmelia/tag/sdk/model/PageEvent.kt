package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonClass
import nl.telmelia.tag.sdk.internal.domain.model.PageContext

/**
 * An event of one page: a page view has only the [pageContext], other events add their part.
 */
@JsonClass(generateAdapter = true)
data class PageEvent(
    val pageContext: PageContext,
    val clickEvent: ClickEvent? = null,
    val streamEvent: StreamEvent? = null,
    val recommendationEvent: RecommendationEvent? = null,
)
