package nl.obleria.npo.presentation.player.download.list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.obleria.npo.presentation.R

/**
 * The downloads list's action: its toolbar button opens the edit screen.
 */
object DownloadListDirections {
    fun downloadsToDetail(): NavDirections = ActionOnlyNavDirections(R.id.action_downloadListFragment_to_downloadListEditFragment)
}
