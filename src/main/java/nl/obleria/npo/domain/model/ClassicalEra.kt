package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * A period of classical music, such as the romantic era. Both fields may be null.
 */
data class ClassicalEra(
    val nowPlayingSlug: String? = null,
    val name: String? = null
) : Serializable
