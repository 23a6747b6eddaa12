package account.facade

import account.NpoIdAccountManager
import javax.inject.Inject

/**
 * Exposes only login state reads from the account manager.
 */
class NpoIdLoginStateProvider @Inject constructor(private val accountManager: NpoIdAccountManager)  {
    /**
     * Login state toegang van de [NpoIdAccountManager]
     */
    fun getLoginState() = accountManager.getAccessToken()

}
