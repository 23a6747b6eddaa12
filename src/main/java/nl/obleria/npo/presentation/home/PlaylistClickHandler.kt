/*
 * Handles a tap on a classical playlist. It opens the playlist detail screen using only the
 * playlist id, then reports the tap by name.
 */
package nl.obleria.npo.presentation.home

import androidx.navigation.fragment.findNavController
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.presentation.extension.navigate

internal class PlaylistClickHandler(private val fragment: HomeFragment) : (ClassicalPlaylist) -> Unit {
    override fun invoke(playlist: ClassicalPlaylist) {
        navigate(fragment.findNavController(), HomeDirections.playlistDetail(playlist.id))
        // A missing name is reported as an empty string.
        fragment.homeViewModel.onPlaylistClicked(playlist.name ?: "")
    }
}
