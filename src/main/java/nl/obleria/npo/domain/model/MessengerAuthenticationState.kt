package nl.obleria.npo.domain.model

/**
 * Sealed, so a when over the state covers its four objects.
 */
sealed class MessengerAuthenticationState {
    object Unregistered : MessengerAuthenticationState()

    object Authenticating : MessengerAuthenticationState()

    object Authenticated : MessengerAuthenticationState()

    object Error : MessengerAuthenticationState()
}
