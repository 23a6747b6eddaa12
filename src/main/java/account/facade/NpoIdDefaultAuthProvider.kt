/*
 * Gives callers the account manager's time-of-login result, computed against the current zoned
 * time at the moment of each call.
 */
package account.facade

import account.NpoIdAccountManager
import java.time.ZonedDateTime
import javax.inject.Inject

class NpoIdDefaultAuthProvider @Inject constructor(private val accountManager: NpoIdAccountManager) {
    /**
     * Default authenticatie toegang van de [NpoIdAccountManager]
     */
    fun getDefaultAuthState() = accountManager.getTimeOfLogin(ZonedDateTime.now())
}
