/*
 * Maps an AuthorDTO to Author by position as name, avatar, sender.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.AuthorDTO
import nl.obleria.npo.domain.model.Author

fun AuthorDTO.toAuthor() = Author(name, avatar, sender)
