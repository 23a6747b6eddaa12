/*
 * Assembles a domain Message from a MessageDTO, handing type, origin, author, body and each
 * reaction to their own mappers.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.MessageDTO
import nl.obleria.npo.domain.model.Message

/**
 * A null reactions list becomes an empty list; the DTO's from and createdAt become author and
 * created.
 */
fun MessageDTO.toMessage(): Message = Message(
    id = this.id,
    type = this.type.toMessageType(),
    origin = this.origin.toOrigin(),
    author = this.from.toAuthor(),
    body = this.body.toMessageBody(),
    notifyUser = this.notifyUser,
    created = this.createdAt,
    reactions = this.reactions?.map { it.toReaction() } ?: emptyList(),
)
