package account.facade

import account.NpoIdAccountManager

/**
 * Exposes only logout from the account manager.
 */
class NpoIdLogoutProvider(private val accountManager: NpoIdAccountManager) {
    /**
     * Uitlog provider van de [NpoIdAccountManager]
     */
    fun logout() = accountManager.logout()
}
