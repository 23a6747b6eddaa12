/*
 * Maps a poll result DTO, converting each answer; unlike poll questions, a null view is allowed
 * and gives a null pollViewType.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.PollResultContentDTO
import nl.obleria.npo.domain.model.PollResultContent

fun PollResultContentDTO.toPollResultContent() = PollResultContent(
    identifier = this.identifier,
    question = this.question,
    votes = this.votes,
    answers = this.answers.map { it.toAnswerContent() },
    pollViewType = this.view?.toPollViewType(),
)
