/*
 * Lazily supplies the host activity's ViewModelStore, so view models resolved through it live at
 * activity scope.
 */
package nl.obleria.npo.presentation.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

fun activityStoreProvider(fragment: Fragment) = object : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
