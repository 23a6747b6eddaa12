package app.mapper2

import nl.obleria.npo.data.model.dto.MessageData
import nl.obleria.npo.domain.model.Message

/**
 * Null reactions become an empty list; enum fields throw if a name has no domain counterpart.
 */
fun MessageData.toMessage(): Message = Message(
    id = this.id,
    messageType = this.messageType.toMessageType(),
    origin = this.origin.toOrigin(),
    author = this.author.toAuthor(),
    body = this.body.toMessageBody(),
    date = this.date,
    hasAttachments = this.hasAttachments,
    reactions = this.reactions?.map { it.toReaction() } ?: emptyList(),
)
