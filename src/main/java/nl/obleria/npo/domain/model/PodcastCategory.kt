package nl.obleria.npo.domain.model

/**
 * A category podcasts can be listed by.
 */
data class PodcastCategory(
    val id: String?,
    val title: String?
) {
    /**
     * The filter sheet reads the title as the category's name.
     */
    val name: String? get() = title
}
