/*
 * Converts an animation DTO into the domain AnimationContent, copying thumbnail and original
 * unchanged.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.AnimationContentDTO
import nl.obleria.npo.domain.model.AnimationContent

fun AnimationContentDTO.toAnimationContent() = AnimationContent(thumbnail = this.thumbnail, original = this.original)
