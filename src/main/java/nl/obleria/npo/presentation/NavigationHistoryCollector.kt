/*
 * Turns each emitted back stack entry into a pair of its destination and the previous back stack
 * destination.
 */
package nl.obleria.npo.presentation

import kotlinx.coroutines.flow.FlowCollector
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

class NavigationHistoryCollector(val collector: FlowCollector<Pair<NavDestination?, NavDestination?>>, val activity: MainActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The previous entry is read when each value arrives; a value that is not a
        // NavBackStackEntry fails the cast.
        collector.emit(Pair((value as NavBackStackEntry).destination, activity.navController.previousBackStackEntry?.destination))
    }
}
