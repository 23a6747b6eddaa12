/*
 * Holds an optional author name, avatar and sender, each defaulting to null.
 */
package nl.obleria.npo.domain.model

data class Author(
    val authorName: String? = null,
    val authorAvatar: String? = null,
    val sender: String? = null
)
