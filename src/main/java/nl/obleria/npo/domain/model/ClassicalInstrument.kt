package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * An instrument; category is the instrument family when known.
 */
data class ClassicalInstrument(
    val id: String? = null,
    val name: String? = null,
    val category: String? = null
) : Serializable
