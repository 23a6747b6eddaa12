package nl.obleria.npo.presentation

import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.ClassicalConcert

/**
 * The feeds a played or downloaded item opens, through the graph's global actions.
 */
object PlayerNavDirections {
    fun actionToProgram(programUrlName: String?, programId: String?): NavDirections =
        NavGraphDirections.actionToProgram(programUrlName, programId)

    fun actionToPodcast(podcastUrlName: String?, id: String?): NavDirections =
        NavGraphDirections.actionToPodcast(podcastUrlName, id)

    fun actionToPlaylist(id: String?): NavDirections = NavGraphDirections.actionGlobalClassicalPlaylistDetail(id)

    fun actionToConcert(concert: ClassicalConcert?, id: String?): NavDirections =
        NavGraphDirections.actionGlobalClassicalConcertDetail(concert, id)
}
