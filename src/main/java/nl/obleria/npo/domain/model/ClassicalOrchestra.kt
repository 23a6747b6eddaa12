package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * An orchestra or ensemble that performs classical music. Both fields may be null.
 */
data class ClassicalOrchestra(
    val id: String? = null,
    val name: String? = null
) : Serializable
