package nl.obleria.npo.presentation.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.launch

/**
 * Reports a fragment's page views.
 */
class PageTracker(private val fragment: Fragment) {
    /**
     * Runs block once the fragment's view is resumed, so each new view of the page reports one
     * page view. Must be called while the fragment has a view; nothing runs if the view is
     * destroyed first.
     */
    fun track(block: () -> Unit) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) { block() }
        }
    }

    /**
     * Reports a page view each time the page becomes the current destination again, as [track].
     */
    fun onDestinationChanged(block: () -> Unit) = track(block)

    fun onResumed(block: () -> Unit) = track(block)

    fun addTrackingCallback(block: () -> Unit) = track(block)

    fun onPageVisible(block: () -> Unit) = track(block)
}
