package profile

import Ka.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.util.Resource

/**
 * Creates a new messenger profile for the signed-in account.
 */
class RegisterProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
) {
    operator fun invoke(): Flow<Resource<Profile>> = profileRepository.create()
}
