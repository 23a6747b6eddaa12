/*
 * Maps a ReactionDTO to a domain Reaction, converting its sender through toAuthor.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.ReactionDTO
import nl.obleria.npo.domain.model.Reaction

fun ReactionDTO.toReaction(): Reaction = Reaction(
    author = from.toAuthor(),
    response = reaction,
)
