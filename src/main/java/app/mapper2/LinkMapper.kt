package app.mapper2

import nl.obleria.npo.data.model.dto.LinkData
import nl.obleria.npo.domain.model.LinkContent

/**
 * Copies all four fields straight across, without validating or altering them.
 */
fun LinkData.toLinkContent() = LinkContent(
    description = this.description,
    image = this.image,
    url = this.url,
    urlText = this.urlText,
)
