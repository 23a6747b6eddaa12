package program

import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.NavGraphDirections

/**
 * Opens a programme's detail screen, by the programme's url name or by id.
 */
object ProgramDirections {
    fun toProgram(program: Program?, id: String?): NavDirections =
        NavGraphDirections.actionToProgram(program?.slug, id ?: program?.id)
}
