package nl.obleria.npo.domain.model

/**
 * A reply of the studio to a message; response may hold HTML.
 */
data class Reaction(
    val author: Author,
    val response: String?
)
