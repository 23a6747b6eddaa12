/*
 * Serializable poll answer with id and text; percentage defaults to null, so input may omit it.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nl.obleria.npo.data.model.dto.AnswerContentDTO")
data class AnswerContentDTO(
    val id: String,
    val text: String,
    val percentage: Float? = null,
)
