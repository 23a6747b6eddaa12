/*
 * Decides whether player controls should show, requiring an error code of null or 4, a valid item
 * and a current destination not listed as hiding the mini player.
 */
package nl.obleria.npo.presentation

import androidx.navigation.NavDestination
import app.extensions.ContainerErrorChecker
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerState

class ShowControlsPredicate(val errorCode: Int?, val item: PlayerItem, val activity: MainActivity, val pair: Pair<NavDestination?, NavDestination?>) : (PlayerState) -> Boolean {
    fun shouldShowControls(state: PlayerState): Boolean {
        // All three checks are computed before combining; the player state is not consulted.
        return listOf(
                errorCode == null || errorCode == 4,
                ContainerErrorChecker.isValid(item),
                !activity.mainViewModel.hiddenMiniPlayerDestinations().contains((pair.first as NavDestination).id)
        ).all { it }
    }

    override fun invoke(p1: PlayerState): Boolean {
        return shouldShowControls(p1)
    }
}
