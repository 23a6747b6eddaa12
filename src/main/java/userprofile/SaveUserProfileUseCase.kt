package userprofile

import Ia.MessengerManager
import javax.inject.Inject
import nl.obleria.npo.domain.model.Profile

/**
 * Caches the messenger profile on the device; null drops it.
 */
class SaveUserProfileUseCase @Inject constructor(
    private val messengerManager: MessengerManager,
) {
    operator fun invoke(profile: Profile?) = messengerManager.saveUserProfile(profile)

    fun save(profile: Profile?) = invoke(profile)

    fun execute(profile: Profile?) = invoke(profile)
}
