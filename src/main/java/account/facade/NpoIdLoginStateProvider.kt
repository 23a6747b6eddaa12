package account.facade

import account.NpoIdAccountManager

/**
 * Exposes only login state reads from the account manager.
 */
class NpoIdLoginStateProvider(private val accountManager: NpoIdAccountManager)  {
    /**
     * Login state toegang van de [NpoIdAccountManager]
     */
    fun getLoginState() = accountManager.getAccessToken()

}
