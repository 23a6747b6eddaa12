/*
 * Closed set of authentication failures: three cases wrap the exception that caused them and the
 * others carry no data, so a `when` over them can be exhaustive.
 */
package nl.obleria.npo.domain.model

sealed interface AuthenticationError {
    data object NotLoggedIn : AuthenticationError
    data class LogoutFailed(val exception: Exception) : AuthenticationError
    data class LoginFailed(val exception: Exception) : AuthenticationError
    data class Unhandled(val exception: Exception) : AuthenticationError

    data object SessionExpired : AuthenticationError

    data object UnAuthorized : AuthenticationError
}
