package messaging

import javax.inject.Inject
import messenger.MessengerRepository

/**
 * Clears the messages kept on the device and the socket's auth token.
 */
class ClearMessageHistoryUseCase @Inject constructor(
    private val messengerRepository: MessengerRepository,
) {
    operator fun invoke() = messengerRepository.clearSession()

    fun execute() = invoke()
}
