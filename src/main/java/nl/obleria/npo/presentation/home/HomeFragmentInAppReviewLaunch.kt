/*
 * Shows the in-app review bottom sheet in the home fragment's child fragment manager once the
 * owner's lifecycle reaches the given state. When the coroutine is already on the main thread and
 * the state is already met, the sheet is shown at once; otherwise the call suspends in
 * withStateAtLeast until the state is reached.
 */
package nl.obleria.npo.presentation.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import nl.obleria.npo.presentation.inappreview.InAppReviewBottomSheet

internal suspend fun launchInAppReviewWithState(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    fragment: HomeFragment
) {
    val lifecycle = owner.lifecycle
    // Only CREATED, STARTED or RESUMED pass; a lower state throws IllegalArgumentException.
    require(state >= Lifecycle.State.CREATED) { "target state must be CREATED or greater, found $state" }
    val dispatcher = Dispatchers.Main.immediate
    // False means the coroutine already runs on the main thread, so the lifecycle state can be
    // read directly.
    val shouldDispatch = dispatcher.isDispatchNeeded(coroutineContext)
    if (!shouldDispatch) {
        // A destroyed lifecycle can never reach the target, so the call fails instead of waiting.
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            throw LifecycleDestroyedException()
        }
        if (lifecycle.currentState.compareTo(state) >= 0) {
            InAppReviewBottomSheet().show(fragment.childFragmentManager, fragment.tag)
            return
        }
    }
    // Suspends until the lifecycle reaches the target state, then shows the sheet
    lifecycle.withStateAtLeast(state) {
        InAppReviewBottomSheet().show(fragment.childFragmentManager, fragment.tag)
    }
}
