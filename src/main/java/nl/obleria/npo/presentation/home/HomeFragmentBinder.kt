package nl.obleria.npo.presentation.home

import android.view.View
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding

internal object HomeFragmentBinder {
    /**
     * Binds the view with the view binder
     */
    fun bindView(view: View): FragmentHomeBinding {
        // The view must be inflated from the home layout; binding fails if required child views
        // are missing.
        return FragmentHomeBinding.bind(view)
    }
}
