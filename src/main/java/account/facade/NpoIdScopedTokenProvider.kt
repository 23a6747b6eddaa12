package account.facade

import account.NpoIdAccountManager
import nl.obleria.npo.domain.model.NpoIdAuthScope

/**
 * Exposes only token state for one chosen scope.
 */
class NpoIdScopedTokenProvider(private val accountManager: NpoIdAccountManager) {
    /**
     * Scoped token toegang van de [NpoIdAccountManager]
     */
    fun getTokenForScope(scope: NpoIdAuthScope) = accountManager.register(scope)
}
