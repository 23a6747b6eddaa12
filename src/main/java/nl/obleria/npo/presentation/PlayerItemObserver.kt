/*
 * For a player item, maps player state changes through ShowControlsPredicate to a show-controls
 * flag, carrying the error code and navigation pair along.
 */
package nl.obleria.npo.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.navigation.NavDestination
import nl.obleria.npo.domain.model.PlayerItem

class PlayerItemObserver(val activity: MainActivity, val errorCode: Int?, val pair: Pair<NavDestination?, NavDestination?>) : (PlayerItem) -> LiveData<Boolean> {
    fun observePlayerState(playerItem: PlayerItem): LiveData<Boolean> {
        return activity.playerViewModel.playerState.map(ShowControlsPredicate(errorCode, playerItem, activity, pair))
    }

    override fun invoke(p1: PlayerItem): LiveData<Boolean> {
        return observePlayerState(p1)
    }
}
