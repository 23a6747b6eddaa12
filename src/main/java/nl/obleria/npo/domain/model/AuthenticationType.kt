/*
 * Closed choice between login and register, with no data attached.
 */
package nl.obleria.npo.domain.model

sealed interface AuthenticationType {
    data object Login : AuthenticationType
    data object Register : AuthenticationType
}
