package messenger

import javax.inject.Inject

/**
 * Reconnects the messenger socket, so it picks up the current account.
 */
class ReconnectMessengerClientUseCase @Inject constructor(
    private val messengerRepository: MessengerRepository,
) {
    operator fun invoke() = messengerRepository.reconnectSocket()
}
