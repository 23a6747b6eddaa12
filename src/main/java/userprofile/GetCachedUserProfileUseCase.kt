package userprofile

import Ia.MessengerManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.Profile

/**
 * The messenger profile cached on the device, null when there is none.
 */
class GetCachedUserProfileUseCase @Inject constructor(
    private val messengerManager: MessengerManager,
) {
    operator fun invoke(): Flow<Profile?> = messengerManager.getCachedUserProfile()

    fun flow(): Flow<Profile?> = invoke()

    fun get(): Flow<Profile?> = invoke()

    fun getProfile(): Flow<Profile?> = invoke()

    fun execute(): Flow<Profile?> = invoke()
}
