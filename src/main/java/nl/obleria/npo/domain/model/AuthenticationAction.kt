/*
 * Names three authentication actions, each tied to a fixed string, and holds one key constant
 * shared by all of them.
 */
package nl.obleria.npo.domain.model

enum class AuthenticationAction(val value: String) {
    REGISTER("AUTH_ACTION_REGISTER"),
    LOGIN("AUTH_ACTION_LOGIN"),
    LOGOUT("AUTH_ACTION_LOGOUT");

    companion object {
        const val AUTHENTICATION_ACTION_FIELD = "AUTHENTICATION_ACTION_FIELD"
    }
}
