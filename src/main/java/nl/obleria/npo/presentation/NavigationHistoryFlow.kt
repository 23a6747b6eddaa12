/*
 * Adapts a flow of back stack entries into a flow of current and previous destination pairs.
 */
package nl.obleria.npo.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

class NavigationHistoryFlow(val source: Flow<NavBackStackEntry>, val activity: MainActivity) : Flow<Pair<NavDestination?, NavDestination?>> {
    override suspend fun collect(collector: FlowCollector<Pair<NavDestination?, NavDestination?>>) {
        // Every collect subscribes to the source anew through a fresh collector.
        source.collect(NavigationHistoryCollector(collector, activity))
    }
}
