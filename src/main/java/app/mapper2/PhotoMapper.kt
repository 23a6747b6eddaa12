/*
 * Copies a photo DTO's thumbnail and original URLs into the domain PhotoContent unchanged.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.PhotoContentDTO
import nl.obleria.npo.domain.model.PhotoContent

fun PhotoContentDTO.toPhotoContent() = PhotoContent(
    thumbnail = this.thumbnail,
    original = this.original,
)
