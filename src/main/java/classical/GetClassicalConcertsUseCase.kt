package classical

import javax.inject.Inject
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.DataContainer

/**
 * One page of the classical concerts. This build has no concerts request yet, so every page is
 * empty; home asks for it only with FeatureFlags.isConcertsAndPlaylistsEnabled, which is off.
 */
class GetClassicalConcertsUseCase @Inject constructor() {
    suspend operator fun invoke(limit: Int, page: Int): DataContainer<List<ClassicalConcert>> =
        DataContainer(emptyList())
}
