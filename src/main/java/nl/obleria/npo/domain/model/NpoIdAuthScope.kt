/*
 * Maps auth scope strings to entries by exact equality; Messenger's scope is General's with a
 * phone-number scope appended after a space.
 */
package nl.obleria.npo.domain.model

enum class NpoIdAuthScope(scope: String) {
    General(scope = scopeDefault),
    Messenger(scope = authScopeMessenger),
    Unknown(scope = ""); // Fallback when no scope matches in findByString

    val scope: String
    init {
        this.scope = scope
    }

    companion object {
        /**
         * Example: "openid offline_access" returns General, while "openid" alone returns Unknown
         * because no entry matches it exactly.
         */
        fun findByString(scope: String) = entries.find { it.scope == scope } ?: Unknown
    }
}

private const val scopeDefault = "openid offline_access"
private const val scopePhoneNumber = "read-core-profile:phone-number"
private const val authScopeMessenger = "$scopeDefault $scopePhoneNumber"
