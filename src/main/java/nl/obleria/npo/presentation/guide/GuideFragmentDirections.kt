package nl.obleria.npo.presentation.guide

import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.presentation.NavGraphDirections

/**
 * The guide's actions: a broadcast opens its detail page through the global episode action.
 */
object GuideFragmentDirections {
    fun actionGuideToEpisode(broadcast: Episode): NavDirections = NavGraphDirections.actionToEpisode(broadcast)
}
