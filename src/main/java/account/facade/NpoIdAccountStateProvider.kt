package account.facade

import account.NpoIdAccountManager
import javax.inject.Inject

/**
 * Exposes only account state reads from the account manager.
 */
class NpoIdAccountStateProvider @Inject constructor(private val accountManager: NpoIdAccountManager) {
    /**
     * Account state toegang van de [NpoIdAccountManager]
     */
    fun getAccountState() = accountManager.getCurrentAuthScope()
}
