/*
 * Emits true only when the cached profile is a Profile.NpoId and the account manager reports
 * logged in; the login state is read only when a profile is emitted.
 */
package nl.obleria.npo.domain.usecase.npoid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import Ia.MessengerManager
import account.NpoIdAccountManager
import nl.obleria.npo.domain.model.Profile

class GetIsLoggedInWithNpoIdUseCase(
    private val npoIdAccountManager: NpoIdAccountManager,
    private val messengerManager: MessengerManager
) {
    operator fun invoke(): Flow<Boolean> = messengerManager.getCachedUserProfile().map { profile ->
        profile != null && npoIdAccountManager.isLoggedIn() && profile is Profile.NpoId
    }
}
