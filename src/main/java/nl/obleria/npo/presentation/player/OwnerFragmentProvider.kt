/*
 * Wraps a fragment in a zero-argument producer returning that same fragment on every call.
 */
package nl.obleria.npo.presentation.player

import androidx.fragment.app.Fragment

fun ownerFragmentProvider(fragment: Fragment) = object : () -> Fragment {
    override fun invoke(): Fragment =
        fragment
}
