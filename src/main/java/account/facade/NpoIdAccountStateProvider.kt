package account.facade

import account.NpoIdAccountManager

/**
 * Exposes only account state reads from the account manager.
 */
class NpoIdAccountStateProvider(private val accountManager: NpoIdAccountManager) {
    /**
     * Account state toegang van de [NpoIdAccountManager]
     */
    fun getAccountState() = accountManager.getCurrentAuthScope()
}
