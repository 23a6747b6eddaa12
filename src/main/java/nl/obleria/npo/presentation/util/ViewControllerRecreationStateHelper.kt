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

    fun onRecreated(action: () -> Unit) = register(action)
}
