package app.welcome

import android.content.Context
import java.time.ZonedDateTime
import javax.inject.Inject
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.Author
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageType
import nl.obleria.npo.domain.model.MessengerUserType
import nl.obleria.npo.domain.model.Origin

/**
 * The studio's local messages above the chat: a greeting, and for a user who can't send yet (or
 * still uses the old profile) the NPO ID prompt that fits. They are dated just before the oldest
 * message, or at the last history update when there is none, so they stay on top.
 */
class WelcomeMessageProvider @Inject constructor() {

    fun createWelcomeMessages(
        context: Context,
        userType: MessengerUserType,
        messages: List<Message>,
        lastMessageHistoryUpdate: ZonedDateTime,
    ): List<Message> {
        val first = messages.mapNotNull { it.created }.minOrNull() ?: lastMessageHistoryUpdate
        fun studio(id: Int, type: MessageType, text: Int, seconds: Long) = Message(
            id = id,
            type = type,
            origin = Origin.SERVER,
            author = Author(context.getString(R.string.messenger_studio)),
            body = MessageBody.Text(text = context.getString(text)),
            created = first.minusSeconds(seconds),
        )
        val prompt = when (userType) {
            MessengerUserType.NEW_USER -> studio(-2, MessageType.ACTION_NPO_ID_NEW_USER, R.string.messenger_welcome_new_user, 1)
            MessengerUserType.LEGACY_USER -> studio(-2, MessageType.ACTION_NPO_ID_EXISTING_USER, R.string.messenger_welcome_legacy_user, 1)
            MessengerUserType.NPO_ID -> studio(-2, MessageType.ACTION_NPO_ID_ADD_PHONE_NUMBER, R.string.messenger_welcome_add_phone_number, 1)
            else -> null
        }
        return listOfNotNull(studio(-1, MessageType.TEXT, R.string.messenger_welcome, 2), prompt)
    }
}
