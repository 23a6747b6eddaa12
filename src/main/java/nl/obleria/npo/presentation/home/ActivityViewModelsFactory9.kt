/*
 * Provides the default view model factory of the fragment's activity, looked up only when invoked
 * so the fragment must be attached by then.
 */
package nl.obleria.npo.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelsFactory9(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
