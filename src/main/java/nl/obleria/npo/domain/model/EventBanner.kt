package nl.obleria.npo.domain.model

/**
 * A banner announcing an event. The location flags tell where it may be shown; headline is what a
 * click opens.
 */
data class EventBanner(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val imageBackground: String? = null,
    val imageIcon: String? = null,
    val bannerLocationHomepage: Boolean = false,
    val bannerLocationMenu: Boolean = false,
    val headline: HeadlineContent? = null
)
