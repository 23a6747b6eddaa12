/*
 * Shows the in-app review bottom sheet in the home fragment's child fragment manager, tagged with
 * the fragment's own tag.
 */
package nl.obleria.npo.presentation.home

import nl.obleria.npo.presentation.inappreview.InAppReviewBottomSheet

internal class ShowInAppReviewAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        InAppReviewBottomSheet().show(
                fragment.childFragmentManager,
                fragment.tag
        )
    }
}
