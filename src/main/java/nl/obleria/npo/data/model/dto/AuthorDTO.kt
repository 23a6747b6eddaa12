/*
 * Serializable message author; every field may be null, and sender stays mutable after decoding.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthorDTO (
    val name: String? = null,
    val avatar: String? = null,
    var sender: String? = null,
)
