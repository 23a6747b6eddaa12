/*
 * Serializable poll question with its view and status; an absent answers field decodes as an empty
 * list.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class PollQuestionContentDTO(
    val identifier: String,
    val question: String?,
    val view: PollViewTypeDTO,
    val status: PollQuestionStatusDTO,
    val answers: List<AnswerContentDTO> = listOf()
)
