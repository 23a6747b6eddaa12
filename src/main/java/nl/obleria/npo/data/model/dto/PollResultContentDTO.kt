/*
 * Serializable poll result; an absent answers field decodes as an empty list and an absent view as
 * null.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class PollResultContentDTO(
    val identifier: String,
    val question: String?,
    val votes: Long?,
    val answers: List<AnswerContentDTO> = listOf(),
    val view: PollViewTypeDTO? = null
)
