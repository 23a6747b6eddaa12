/*
 * Copies a link preview DTO's title, image, description and url into the domain LinkContent.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.LinkContentDTO
import nl.obleria.npo.domain.model.LinkContent

fun LinkContentDTO.toLinkContent() = LinkContent(
    title = this.title,
    image = this.image,
    description = this.description,
    url = this.url,
)
