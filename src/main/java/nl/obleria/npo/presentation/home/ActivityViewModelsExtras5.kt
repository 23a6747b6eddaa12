/*
 * Resolves CreationExtras by trying the optional provider first and falling back to the default
 * extras of the activity hosting the fragment.
 */
package nl.obleria.npo.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelsExtras5(
    private val provider: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = provider?.invoke()
        if (extras != null) {
            return extras
        }
        // A null provider, or one that returns null, leads here, and it needs an attached
        // fragment.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
