package nl.obleria.npo.presentation.extension

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import kotlinx.coroutines.launch
import nl.obleria.npo.presentation.R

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
 * Follows directions from the current destination, as [safeNavigate] does.
 */
fun navigate(navController: NavController, directions: NavDirections) = navController.safeNavigate(directions)

/**
 * Runs block in the fragment's scope once its lifecycle is at least state.
 */
fun Fragment.launchWithStateAtLeast(state: Lifecycle.State, block: () -> Unit) =
    lifecycleScope.launch { lifecycle.withStateAtLeast(state) { block() } }

/**
 * The standard transition between screens: the navigation library's default animations.
 */
fun defaultNavOptions(): NavOptions = navOptions {
    anim {
        enter = androidx.navigation.ui.R.anim.nav_default_enter_anim
        exit = androidx.navigation.ui.R.anim.nav_default_exit_anim
        popEnter = androidx.navigation.ui.R.anim.nav_default_pop_enter_anim
        popExit = androidx.navigation.ui.R.anim.nav_default_pop_exit_anim
    }
}

/**
 * Like [defaultNavOptions], but first pops everything above the home screen, so a destination
 * that is already on the back stack is not added a second time.
 */
fun popUpNavOptions(): NavOptions = navOptions {
    anim {
        enter = androidx.navigation.ui.R.anim.nav_default_enter_anim
        exit = androidx.navigation.ui.R.anim.nav_default_exit_anim
        popEnter = androidx.navigation.ui.R.anim.nav_default_pop_enter_anim
        popExit = androidx.navigation.ui.R.anim.nav_default_pop_exit_anim
    }
    launchSingleTop = true
    popUpTo(R.id.homeFragment)
}

/**
 * Navigates along directions with the default transition.
 */
fun NavController.navigateTo(directions: NavDirections) = navigate(directions, defaultNavOptions())

/**
 * Navigates along directions, with args added to its arguments.
 */
fun NavController.navigate(directions: NavDirections, args: Bundle?, navOptions: NavOptions?) =
    navigate(directions.actionId, Bundle(directions.arguments).apply { args?.let(::putAll) }, navOptions)

/**
 * Screens fade in and out.
 */
val fadeAnim: NavOptions = navOptions {
    anim {
        enter = android.R.anim.fade_in
        exit = android.R.anim.fade_out
        popEnter = android.R.anim.fade_in
        popExit = android.R.anim.fade_out
    }
}

/**
 * The name [safeNavigate] goes by in some screens.
 */
fun NavController.navigateSafely(directions: NavDirections, navOptions: NavOptions? = null) =
    safeNavigate(directions, navOptions)

/**
 * Screens change without animation.
 */
val noAnim: NavOptions = navOptions { }
