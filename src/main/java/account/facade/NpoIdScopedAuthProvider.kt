/*
 * Turns a requested NpoIdAuthScope into an account-manager login call for that scope, handing the
 * manager's result back to the caller unchanged.
 */
package account.facade

import account.NpoIdAccountManager
import javax.inject.Inject
import nl.obleria.npo.domain.model.NpoIdAuthScope

class NpoIdScopedAuthProvider @Inject constructor(private val accountManager: NpoIdAccountManager) {
    /**
     * Scoped authenticatie toegang van de [NpoIdAccountManager]
     */
    fun getAuthForScope(scope: NpoIdAuthScope) = accountManager.login(scope)
}
