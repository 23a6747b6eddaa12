/*
 * Yields the same captured fragment on every call, as owner.
 */
package nl.obleria.npo.presentation.home

import androidx.fragment.app.Fragment

internal class FragmentViewModelOwner11(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
