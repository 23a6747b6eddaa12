package classical

import javax.inject.Inject
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.DataContainer

/**
 * One page of the classical playlists. This build has no playlists request yet, so every page is
 * empty; home asks for it only with FeatureFlags.isConcertsAndPlaylistsEnabled, which is off.
 */
class GetClassicalPlaylistsUseCase @Inject constructor() {
    suspend operator fun invoke(limit: Int, page: Int): DataContainer<List<ClassicalPlaylist>> =
        DataContainer(emptyList())
}
