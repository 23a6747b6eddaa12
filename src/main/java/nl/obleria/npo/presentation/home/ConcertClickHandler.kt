/*
 * Handles a tap on a concert. It opens the concert detail screen with both the concert and its id,
 * then reports the tap by name.
 */
package nl.obleria.npo.presentation.home

import androidx.navigation.fragment.findNavController
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.presentation.extension.navigate

internal class ConcertClickHandler(private val fragment: HomeFragment) : (ClassicalConcert) -> Unit {
    override fun invoke(concert: ClassicalConcert) {
        navigate(fragment.findNavController(), HomeDirections.concertDetail(concert, concert.id))
        // Runs after navigation is requested, and a missing name is reported as an empty string.
        fragment.homeViewModel.onConcertClicked(concert.name ?: "")
    }
}
