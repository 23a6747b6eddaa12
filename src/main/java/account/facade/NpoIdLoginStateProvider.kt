package account.facade

import manager.NpoIdAccountManager

/**
 * Exposes only login state reads from the account manager.
 */
class NpoIdLoginStateProvider(private val accountManager: NpoIdAccountManager)  {
    /**
     * Login state toegang van de [NpoIdAccountManager]
     */
    fun getLoginState() = accountManager.loginState()

}
