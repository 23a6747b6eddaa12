/*
 * Wraps an Episode in the NavGraphDirections episode action, so callers get navigation directions
 * without creating an instance.
 */
package nl.obleria.npo.presentation.guide

import nl.obleria.npo.domain.model.Episode
import androidx.navigation.NavDirections
import nl.obleria.npo.presentation.NavGraphDirections

abstract class EpisodeMapper {

    companion object {
        fun mapEpisode(episode: Episode): NavDirections = NavGraphDirections.actionToEpisode(episode)
    }

}
