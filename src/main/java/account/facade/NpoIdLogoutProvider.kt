/*
 * Exposes the account manager's logout call as one injectable method, returning whatever that call
 * returns.
 */
package account.facade

import account.NpoIdAccountManager
import javax.inject.Inject

class NpoIdLogoutProvider @Inject constructor(private val accountManager: NpoIdAccountManager) {
    /**
     * Uitlog provider van de [NpoIdAccountManager]
     */
    fun logout() = accountManager.logout()
}
