/*
 * Serializable chat message combining origin, author, body and optional reactions; id, origin,
 * body and createdAt have no defaults, so decoding fails unless the payload supplies them.
 */
package nl.obleria.npo.data.model.dto

import app.convert.BooleanToIntSerializer
import app.convert.EpochSecondsSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

/**
 * A payload without from decodes to an author with an empty name and null avatar and sender.
 */
@Serializable
data class MessageDTO(
    val id: Int,
    val type: MessageTypeDTO = MessageTypeDTO.TEXT,
    val origin: OriginDTO,
    val from: AuthorDTO = AuthorDTO(""),
    val body: MessageBodyDTO,
    @SerialName("notify_user")
    @Serializable(with = BooleanToIntSerializer::class)
    val notifyUser: Boolean = false,
    // Required in the payload, but the value itself may be null
    @SerialName("created_at")
    @Serializable(with = EpochSecondsSerializer::class)
    val createdAt: ZonedDateTime?,
    val reactions: List<ReactionDTO>? = null
)
