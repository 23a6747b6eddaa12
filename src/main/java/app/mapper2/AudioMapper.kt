package app.mapper2

import nl.obleria.npo.data.model.dto.AudioData
import nl.obleria.npo.domain.model.AudioContent

/**
 * The arguments are positional, so they depend on AudioContent's parameter order.
 */
fun AudioData.toAudioContent() = AudioContent(
    this.title,
    this.url,
)
