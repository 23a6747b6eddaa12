package app.mapper2

import nl.obleria.npo.data.model.dto.AnswerData
import nl.obleria.npo.domain.model.AnswerContent

/**
 * A field-for-field copy, so scores and userScore pass through without recomputation.
 */
fun AnswerData.toAnswerContent() = AnswerContent(
    answer = this.answer,
    scores = this.scores,
    userScore = this.userScore,
)
