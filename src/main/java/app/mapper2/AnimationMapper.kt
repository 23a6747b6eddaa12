package app.mapper2

import nl.obleria.npo.data.model.dto.AnimationData
import nl.obleria.npo.domain.model.AnimationContent

/**
 * Copies both fields unchanged, with no defaults or checks applied.
 */
fun AnimationData.toAnimationContent() = AnimationContent(htmlContent = this.htmlContent, url = this.url)
