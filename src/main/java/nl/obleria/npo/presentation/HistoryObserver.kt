/*
 * Maps each navigation pair to a LiveData that says whether controls should show, rebuilt via
 * switchMap whenever the current player item changes.
 */
package nl.obleria.npo.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.navigation.NavDestination

class HistoryObserver(val activity: MainActivity, val errorCode: Int?) : (Pair<NavDestination?, NavDestination?>) -> LiveData<Boolean> {
    fun observeHistory(pair: Pair<NavDestination?, NavDestination?>): LiveData<Boolean> {
        // Each new player item drops the previous inner LiveData, so results track only the latest
        // item.
        return activity.playerViewModel.currentPlayerItem().switchMap(PlayerItemObserver(activity, errorCode, pair))
    }

    override fun invoke(p1: Pair<NavDestination?, NavDestination?>): LiveData<Boolean> {
        return observeHistory(p1)
    }
}
