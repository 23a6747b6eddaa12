package nl.obleria.npo.presentation.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import kotlinx.coroutines.launch

/**
 * Navigates only when the current destination knows the action, so a repeated tap while the
 * first navigation runs (the destination has already changed) does nothing.
 */
fun NavController.safeNavigate(directions: NavDirections, navOptions: NavOptions? = null) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions, navOptions)
    }
}

/**
 * Runs block in the fragment's scope once its lifecycle is at least state.
 */
fun Fragment.launchWithStateAtLeast(state: Lifecycle.State, block: () -> Unit) =
    lifecycleScope.launch { lifecycle.withStateAtLeast(state) { block() } }
