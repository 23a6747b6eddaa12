/*
 * Builds the global navigation action to the classical concert detail screen; both nullable
 * arguments are passed through unchanged.
 */
package concert

import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.presentation.NavGraphDirections

/**
 * Opens a classical concert's detail screen.
 */
object ConcertDirections {
    fun toConcert(concert: ClassicalConcert?, id: String?): NavDirections =
        NavGraphDirections.actionGlobalClassicalConcertDetail(concert, id)
}
