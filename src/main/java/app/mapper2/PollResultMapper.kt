package app.mapper2

import nl.obleria.npo.data.model.dto.PollResultData
import nl.obleria.npo.domain.model.PollResultContent

/**
 * viewType may be null and stays null, unlike in the poll question mapping.
 */
fun PollResultData.toPollResultContent() = PollResultContent(
    title = this.title,
    description = this.description,
    numberOfAnswers = this.numberOfAnswers,
    answers = this.answers.map { it.toAnswerContent() },
    viewType = this.viewType?.toPollViewType(),
)
