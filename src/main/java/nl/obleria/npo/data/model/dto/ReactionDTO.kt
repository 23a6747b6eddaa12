/*
 * Serializable reaction string with its author; an absent from field decodes as a fixed default
 * AuthorDTO.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReactionDTO(
    val from: AuthorDTO = AuthorDTO(""),
    val reaction: String
)
