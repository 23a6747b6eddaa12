package nl.obleria.npo.domain.model

/**
 * What a headline links to. typename is the CMS type, such as "cms_app_headline_chart"; which of
 * the other fields are filled depends on it.
 */
data class HeadlineContent(
    val typename: String?
) {
    var id: String? = null
    var image: String? = null
    var url: String? = null
    var broadcaster: String? = null
    var category: String? = null
    var program: String? = null
    var podcast: String? = null
}
