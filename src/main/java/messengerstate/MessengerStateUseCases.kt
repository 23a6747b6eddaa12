package messengerstate

import javax.inject.Inject
import messenger.MessengerRepository
import nl.obleria.npo.domain.model.MessengerConnectionState

/** Whether the messenger has logged the user in. */
class GetMessengerAuthenticationState @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun getAuthenticationState() = messengerRepository.getAuthenticationState()
}

/** The messenger socket's connection state. */
class GetMessengerConnectionState @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun getConnectionState() = messengerRepository.getConnectionState()
}

/** Sets the messenger socket's connection state, e.g. Connecting before a connect. */
class UpdateMessengerConnectionState @Inject constructor(private val messengerRepository: MessengerRepository) {
    fun update(state: MessengerConnectionState) = messengerRepository.setConnectionState(state)
}
