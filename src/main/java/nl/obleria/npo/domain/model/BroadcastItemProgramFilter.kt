/*
 * Serializable filter entry where name and slug default to null and count defaults to zero.
 */
package nl.obleria.npo.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BroadcastItemProgramFilter(
    val name: String? = null,
    val slug: String? = null,
    val count: Int? = 0
)
