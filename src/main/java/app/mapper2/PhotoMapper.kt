package app.mapper2

import nl.obleria.npo.data.model.dto.PhotoData
import nl.obleria.npo.domain.model.PhotoContent

/**
 * Copies url and photoText unchanged, with neither checked nor defaulted.
 */
fun PhotoData.toPhotoContent() = PhotoContent(
    url = this.url,
    photoText = this.photoText,
)
