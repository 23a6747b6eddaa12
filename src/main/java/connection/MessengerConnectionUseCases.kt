package connection

import javax.inject.Inject
import messenger.MessengerRepository

/** Opens the messenger socket. */
class ConnectMessenger @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun execute() = messengerRepository.connect()
}

/** Closes the messenger socket. */
class DisconnectMessenger @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun execute() = messengerRepository.disconnect()
}

/** Opens the messenger socket again, with the current auth token. */
class ReconnectMessenger @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun execute() = messengerRepository.reconnectSocket()
}
