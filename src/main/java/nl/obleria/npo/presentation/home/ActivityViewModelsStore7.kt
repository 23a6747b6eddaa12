/*
 * Looks up the activity's ViewModelStore on each call, so view models from it are scoped to the
 * activity.
 */
package nl.obleria.npo.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelsStore7(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
