/*
 * Copies a poll answer DTO's id, text and percentage into the domain AnswerContent.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.AnswerContentDTO
import nl.obleria.npo.domain.model.AnswerContent

fun AnswerContentDTO.toAnswerContent() = AnswerContent(
    id = this.id,
    text = this.text,
    percentage = this.percentage,
)
