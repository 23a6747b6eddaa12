package nl.obleria.npo.presentation

import flow.ChartItemCollector
import flow.ChartItemFlow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

/**
 * Maps each back-stack entry from source into a destination pair; nothing runs until collected.
 */
class NavigationHistoryFlow(val source: ChartItemFlow<NavBackStackEntry>, val activity: MainActivity) : ChartItemFlow<Pair<NavDestination?, NavDestination?>> {
    override suspend fun collect(collector: ChartItemCollector<Pair<NavDestination?, NavDestination?>>) {
        source.collect(NavigationHistoryCollector(collector, activity))
    }
}
