package playlist

import androidx.navigation.NavDirections
import nl.obleria.npo.presentation.NavGraphDirections

/**
 * Opens a classical playlist's detail screen.
 */
object PlaylistDirections {
    fun toPlaylist(id: String?): NavDirections = NavGraphDirections.actionGlobalClassicalPlaylistDetail(id)
}
