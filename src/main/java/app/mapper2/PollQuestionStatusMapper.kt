/*
 * Converts by constant name; valueOf throws IllegalArgumentException if PollQuestionStatus lacks
 * that name.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.PollQuestionStatusDTO
import nl.obleria.npo.domain.model.PollQuestionStatus

fun PollQuestionStatusDTO.toPollQuestionStatus() = PollQuestionStatus.valueOf(this.name)
