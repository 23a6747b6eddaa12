/*
 * Passes a given NpoIdAuthScope to the account manager's register call and returns its result
 * directly, with no state or logic of its own.
 */
package account.facade

import account.NpoIdAccountManager
import javax.inject.Inject
import nl.obleria.npo.domain.model.NpoIdAuthScope

class NpoIdScopedTokenProvider @Inject constructor(private val accountManager: NpoIdAccountManager) {
    /**
     * Scoped token toegang van de [NpoIdAccountManager]
     */
    fun getTokenForScope(scope: NpoIdAuthScope) = accountManager.register(scope)
}
