package nl.obleria.npo.domain.model

/**
 * A headline of the home screen. tagText replaces the subtitle when set; cmsImage falls back to
 * the image of the content.
 */
data class Headline(
    val id: String?,
    val slug: String?,
    val title: String?,
    val tagText: String?,
    val cmsImage: String?,
    val headlineContent: HeadlineContent?
) : HomeHeadline
