package messagelist

import javax.inject.Inject
import messenger.MessengerRepository

/** The chat's messages as the messenger holds them. */
class GetMessengerMessageList @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun getMessageList() = messengerRepository.getMessages()
}
