/*
 * Opens an info bottom sheet for a continue-listening item, choosing the sheet by the item's
 * concrete type. Episodes open the episode sheet and classical performances open the performance
 * sheet. Any other item type does nothing.
 */
package nl.obleria.npo.presentation.home

import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.presentation.classical.performance.ClassicalPerformanceBottomSheet
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet

internal class ContinueListeningInfoHandler(private val fragment: HomeFragment) : (PlayerItem) -> Unit {
    override fun invoke(playerItem: PlayerItem) {
        if (playerItem is Episode) {
            // The episode sheet is built without arguments, so the episode is handed over only by
            // selecting it on the fragment's episode view model before showing.
            fragment.episodeViewModel.selectEpisode(playerItem)
            val sheet = EpisodeInfoBottomSheet()
            sheet.show(
                    fragment.childFragmentManager,
                    sheet.tag
            )
        } else if (playerItem is ClassicalPerformance) {
            // The performance is passed to the sheet directly through its factory.
            ClassicalPerformanceBottomSheet.newInstance(playerItem)
                    .show(fragment.childFragmentManager, fragment.tag)
        }
    }
}
