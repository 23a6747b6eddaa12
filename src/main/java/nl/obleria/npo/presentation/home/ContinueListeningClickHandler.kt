/*
 * Toggles play or pause for a continue-listening item. It reports a pause tap or a play tap, then
 * hands the item to the player.
 */
package nl.obleria.npo.presentation.home

import nl.obleria.npo.domain.model.PlayerItem

internal class ContinueListeningClickHandler(private val fragment: HomeFragment) : (PlayerItem) -> Unit {
    override fun invoke(item: PlayerItem) {
        if (fragment.playerViewModel.isItemPlaying(item)) {
            fragment.homeViewModel.onContinueListeningPauseClicked(item)
        } else {
            fragment.homeViewModel.onContinueListeningPlayClicked(item)
        }
        // The playing check above runs before this call, so the reported action reflects the state
        // from before the tap.
        fragment.playerViewModel.playItem(item)
    }
}
