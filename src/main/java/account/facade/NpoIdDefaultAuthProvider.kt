package account.facade

import manager.NpoIdAccountManager

/**
 * Exposes only the default, unscoped auth state from the account manager.
 */
class NpoIdDefaultAuthProvider(private val accountManager: NpoIdAccountManager) {
    /**
     * Default authenticatie toegang van de [NpoIdAccountManager]
     */
    fun getDefaultAuthState() = accountManager.authState()
}
