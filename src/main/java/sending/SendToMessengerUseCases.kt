package sending

import java.io.File
import javax.inject.Inject
import messenger.MessengerRepository

/** Sends a text message to the studio. */
class SendTextMessageToMessenger @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun execute(text: String) = messengerRepository.sendTextMessage(text)
}

/** Sends a photo (a content uri, or a cached bitmap's uri when fromCache) with a caption. */
class SendPhotoMessageToMessenger @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun execute(bitmapUri: String, text: String, fromCache: Boolean) =
        messengerRepository.sendPhotoMessage(bitmapUri, text, fromCache)

    /** The gallery's call form of [execute]. */
    operator fun invoke(bitmapUri: String, text: String, fromCache: Boolean) = execute(bitmapUri, text, fromCache)
}

/** Sends a recorded audio file. */
class SendAudioMessageToMessenger @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun execute(file: File) = messengerRepository.sendAudioMessage(file)
}

/** Votes for an answer of a poll; true when the server took the vote. */
class SendVoteToMessenger @Inject constructor(private val messengerRepository: MessengerRepository) {
    suspend fun execute(poll: String, answer: String) = messengerRepository.sendVote(poll, answer)
}
