package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * A soloist or conductor of a classical performance. Both fields may be null.
 */
data class ClassicalPerformer(
    val id: String? = null,
    val name: String? = null
) : Serializable
