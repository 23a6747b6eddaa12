package nl.obleria.npo.presentation.guide

import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.presentation.NavigationDirections
import q1.j_2

abstract class EpisodeMapper {

    companion object {
        /**
         * Builds the navigation action that opens the given episode.
         */
        fun mapEpisode(episode: Episode): j_2 = NavigationDirections.actionToEpisode(episode)
    }

}
