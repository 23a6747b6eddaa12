package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * The venue where a concert was recorded. Both fields may be null.
 */
data class ClassicalVenue(
    val nowPlayingSlug: String? = null,
    val name: String? = null
) : Serializable
