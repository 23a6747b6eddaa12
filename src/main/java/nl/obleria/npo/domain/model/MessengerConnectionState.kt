package nl.obleria.npo.domain.model

/**
 * The state of the messenger socket; Error carries what broke the connection.
 */
sealed class MessengerConnectionState {
    object Connected : MessengerConnectionState()

    object Connecting : MessengerConnectionState()

    object Disconnected : MessengerConnectionState()

    data class Error(
        val exception: Exception
    ) : MessengerConnectionState()
}
