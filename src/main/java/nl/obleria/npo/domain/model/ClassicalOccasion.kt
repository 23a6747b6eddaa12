package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * The occasion of a concert, such as a festival. Both fields may be null.
 */
data class ClassicalOccasion(
    val nowPlayingSlug: String? = null,
    val name: String? = null
) : Serializable
