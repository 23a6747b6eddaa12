/*
 * Maps a poll question DTO to the domain model, converting its view, status and every answer
 * through their own mappers; the DTO's view becomes pollViewType.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.PollQuestionContentDTO
import nl.obleria.npo.domain.model.PollQuestionContent

fun PollQuestionContentDTO.toPollQuestionContent() = PollQuestionContent(
    identifier = this.identifier,
    question = this.question,
    pollViewType = this.view.toPollViewType(),
    status = this.status.toPollQuestionStatus(),
    answers = this.answers.map { it.toAnswerContent() },
)
