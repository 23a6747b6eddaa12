package profile

import Ka.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.util.Resource

/**
 * Moves the local messenger profile with [guid] over to the signed-in account.
 */
class MigrateProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
) {
    operator fun invoke(guid: String): Flow<Resource<Profile>> = profileRepository.migrate(guid)
}
