/*
 * Supplies the host activity's default view model factory lazily; requireActivity throws if the
 * fragment is detached when invoked.
 */
package nl.obleria.npo.presentation.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

fun activityFactoryProvider(fragment: Fragment) = object : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
