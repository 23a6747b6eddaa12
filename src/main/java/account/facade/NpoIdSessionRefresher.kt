package account.facade

import account.NpoIdAccountManager
import javax.inject.Inject

/**
 * Exposes only session refresh from the account manager.
 */
class NpoIdSessionRefresher @Inject constructor(private val accountManager: NpoIdAccountManager) {
    /**
     * Refresh de sessie voor de [NpoIdAccountManager]
     */
    suspend fun refresh() {
        // Delegates directly to the account manager and adds no logic.
        accountManager.clearAuthState()
    }
}
