/*
 * Toggles play or pause for a latest-broadcast episode. It reports a pause tap if the episode is
 * already playing and a play tap otherwise, then passes it to the player.
 */
package nl.obleria.npo.presentation.home

import nl.obleria.npo.domain.model.Episode

internal class LatestBroadcastClickHandler(private val fragment: HomeFragment) : (Episode) -> Unit {
    override fun invoke(broadcastItem: Episode) {
        if (fragment.playerViewModel.isItemPlaying(broadcastItem)) {
            fragment.homeViewModel.onLatestBroadcastPauseClicked(broadcastItem)
        } else {
            fragment.homeViewModel.onLatestBroadcastPlayClicked(broadcastItem)
        }
        // Called after the check, so the report uses the earlier state.
        fragment.playerViewModel.playItem(broadcastItem)
    }
}
