package session

import account.NpoIdAccountManager
import javax.inject.Inject

/**
 * Drops the stored NPO ID auth state, signing the account out on this device.
 */
class ClearNpoIdAuthStateUseCase @Inject constructor(
    private val npoIdAccountManager: NpoIdAccountManager,
) {
    suspend operator fun invoke() = npoIdAccountManager.clearAuthState()
}
