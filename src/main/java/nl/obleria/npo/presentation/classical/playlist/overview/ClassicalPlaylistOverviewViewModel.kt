/*
 * Holds the classical playlist list for the overview screen, fetched through the injected use
 * case.
 */
package nl.obleria.npo.presentation.classical.playlist.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import classical.GetClassicalPlaylistsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.obleria.npo.domain.model.ClassicalPlaylist

/**
 * The classical channel's playlists, loaded once; a failed request gives none.
 */
@HiltViewModel
class ClassicalPlaylistOverviewViewModel @Inject constructor(
    getClassicalPlaylists: GetClassicalPlaylistsUseCase
) : ViewModel() {
    /**
     * The liveData block starts when the first observer becomes active, and once it has completed
     * it does not run again, so later observers get the emitted result.
     */
    val playlists: LiveData<List<ClassicalPlaylist>> = liveData { emit(getClassicalPlaylists(LIMIT, 1, featuredOnly = false).data) }

    private companion object {
        const val LIMIT = 100
    }
}
