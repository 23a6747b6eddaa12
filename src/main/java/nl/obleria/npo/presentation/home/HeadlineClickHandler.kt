/*
 * Opens a tapped headline through the fragment, then reports its title and content type, using
 * empty strings when either is missing.
 */
package nl.obleria.npo.presentation.home

import nl.obleria.npo.domain.model.Headline

internal class HeadlineClickHandler(private val fragment: HomeFragment) : (Headline) -> Unit {
    override fun invoke(it: Headline) {
        fragment.openHeadline(it)
        fragment.homeViewModel.onHeadlineClicked(it.title ?: "", it.headlineContent?.typename ?: "")
    }
}
