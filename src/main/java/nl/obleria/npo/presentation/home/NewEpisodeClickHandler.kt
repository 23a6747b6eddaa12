package nl.obleria.npo.presentation.home

import nl.obleria.npo.domain.model.Episode

/**
 * Toggles play or pause for a new episode. It reports a pause tap or a play tap based on the
 * current playing state, then passes the episode to the player.
 */
internal class NewEpisodeClickHandler(private val fragment: HomeFragment) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        if (fragment.playerViewModel.isItemPlaying(episode)) {
            fragment.homeViewModel.onNewEpisodePauseClicked(episode)
        } else {
            fragment.homeViewModel.onNewEpisodePlayClicked(episode)
        }
        // Called after the check, so the report uses the earlier state.
        fragment.playerViewModel.playItem(episode)
    }
}
