package app.mapper2

import nl.obleria.npo.data.model.dto.PollQuestionData
import nl.obleria.npo.domain.model.PollQuestionContent

/**
 * viewType and status are required here, and either one throws when unmatched by name.
 */
fun PollQuestionData.toPollQuestionContent() = PollQuestionContent(
    title = this.title,
    description = this.description,
    viewType = this.viewType.toPollViewType(),
    status = this.status.toPollQuestionStatus(),
    answers = this.answers.map { it.toAnswerContent() },
)
