package nl.obleria.npo.presentation.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * The recreation state of one fragment, made in its onCreate.
 */
class ViewControllerRecreationStateHelper(val fragment: Fragment) {
    private var registeredView: LifecycleOwner? = null

    /**
     * Runs action once per view of the fragment: later calls while the same view lives do
     * nothing, and a view made again (back from the back stack) runs it once more.
     */
    fun register(action: () -> Unit) {
        val view = fragment.viewLifecycleOwner
        if (registeredView !== view) {
            registeredView = view
            action()
        }
    }

    /**
     * Like [register], under the name the queue screen uses.
     */
    fun onRecreated(action: () -> Unit) = register(action)

    /**
     * Like [register], under the name the favourites edit screen uses.
     */
    fun runWhenRecreated(action: () -> Unit) = register(action)

    /**
     * Runs action for the fragment's first view only, not for a view made again later.
     */
    fun onFirstCreation(action: () -> Unit) {
        if (registeredView == null) register(action) else registeredView = fragment.viewLifecycleOwner
    }

    /**
     * Runs action when the fragment's view is made again after the user left it for another
     * screen (such as an edit screen) and came back; not for the first view.
     */
    fun onClosingSystemFeature(action: () -> Unit) {
        val first = registeredView == null
        register { if (!first) action() }
    }
}
