/*
 * Shows episode info for a new episode. The episode is first selected on the episode view model,
 * because the bottom sheet is created without arguments.
 */
package nl.obleria.npo.presentation.home

import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet

internal class NewEpisodeInfoHandler(private val fragment: HomeFragment) : (Episode) -> Unit {
    override fun invoke(it: Episode) {
        fragment.episodeViewModel.selectEpisode(it)
        val sheet = EpisodeInfoBottomSheet()
        sheet.show(
                fragment.childFragmentManager,
                sheet.tag
        )
    }
}
