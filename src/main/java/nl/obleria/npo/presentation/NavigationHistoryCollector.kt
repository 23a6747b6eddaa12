package nl.obleria.npo.presentation

import flow.ChartItemCollector
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

class NavigationHistoryCollector(val collector: ChartItemCollector<Pair<NavDestination?, NavDestination?>>, val activity: MainActivity) : ChartItemCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Pairs the entry's destination with the nav controller's; a value that is not a
        // NavBackStackEntry fails the cast.
        collector.emit(Pair((value as NavBackStackEntry).e(), activity.navController.K()?.e()))
    }
}
