/*
 * Plain holder for a link's title, image, description and URL, all required strings.
 */
package nl.obleria.npo.domain.model

data class LinkContent(
    val title: String,
    val image: String,
    val description: String,
    val url: String,
)
