/*
 * Handles a tap on a podcast. It opens the podcast detail screen with the podcast and a null
 * second argument, then reports the name, using an empty string when it is missing.
 */
package nl.obleria.npo.presentation.home

import androidx.navigation.fragment.findNavController
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.presentation.extension.navigate

internal class PodcastClickHandler(private val fragment: HomeFragment) : (Podcast) -> Unit {
    override fun invoke(podcast: Podcast) {
        navigate(fragment.findNavController(), HomeDirections.podcastDetail(podcast, null))
        fragment.homeViewModel.onPodcastClicked(podcast.name ?: "")
    }
}
