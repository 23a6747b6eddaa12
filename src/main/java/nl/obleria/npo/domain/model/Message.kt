/*
 * Chat message record; only showAvatar is a var, so it alone can change after construction.
 */
package nl.obleria.npo.domain.model

import java.time.ZonedDateTime

/**
 * Defaults give TEXT type, a default Author, no notification, no reactions and DEFAULT status;
 * created may be null.
 */
data class Message(
    val id: Int,
    val type: MessageType = MessageType.TEXT,
    val origin: Origin,
    val author: Author = Author(""),
    val body: MessageBody,
    val notifyUser: Boolean = false,
    val created: ZonedDateTime?,
    val reactions: List<Reaction> = emptyList(),
    val status: MessageState = MessageState.DEFAULT,
    var showAvatar: Boolean = false
)
