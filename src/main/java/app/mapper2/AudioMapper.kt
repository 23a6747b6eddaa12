/*
 * Builds AudioContent by position, so transcoded and original must follow its constructor's
 * parameter order.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.AudioContentDTO
import nl.obleria.npo.domain.model.AudioContent

fun AudioContentDTO.toAudioContent() = AudioContent(
    this.transcoded,
    this.original,
)
