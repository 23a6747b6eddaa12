package userprofile

import Ka.ProfileRepository
import javax.inject.Inject
import nl.obleria.npo.domain.model.UpdateProfileLegacyRequest

/** Sends a legacy profile's new details to the profile API; onDone runs once the request has ended. */
class UpdateProfileLegacyUseCase @Inject constructor(private val profileRepository: ProfileRepository) {
    fun execute(request: UpdateProfileLegacyRequest, onDone: () -> Unit) = profileRepository.updateLegacy(request, onDone)
}

/** Changes whether an NPO ID profile's messages may be published. */
class UpdateProfileUseCase @Inject constructor(private val profileRepository: ProfileRepository) {
    fun execute(allowPublication: Boolean) = profileRepository.update(allowPublication)
}

/** Deletes the messages a profile sent; onDeleted runs once the API has done so. */
class DeleteMessageHistoryUseCase @Inject constructor(private val profileRepository: ProfileRepository) {
    suspend fun execute(guid: String, onDeleted: () -> Unit) = profileRepository.deleteMessageHistory(guid, onDeleted)
}
