package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * A composer of classical music. Both fields may be null.
 */
data class ClassicalComposer(
    val id: String? = null,
    val name: String? = null
) : Serializable
