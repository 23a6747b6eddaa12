/*
 * Two-state network reachability flag with no fields or behavior.
 */
package nl.obleria.npo.domain.model

enum class ConnectivityState {
    CONNECTED,
    DISCONNECTED
}
