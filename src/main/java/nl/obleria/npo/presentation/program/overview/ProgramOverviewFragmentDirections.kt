/*
 * Builds the navigation action that opens a programme's detail page, with the programme and its id
 * in the arguments bundle under "program" and "programId".
 */
package nl.obleria.npo.presentation.program.overview

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.R

/**
 * The programmes overview's action: a programme opens its detail page with the programme itself.
 */
object ProgramOverviewFragmentDirections {
    private data class OpenProgram(val program: Program?, val programId: String?) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_program

        override val arguments: Bundle
            get() = Bundle().apply {
                // Both keys are always written, even when a value is null, so the receiving side
                // gets a null programme or id rather than a missing key.
                putSerializable("program", program)
                putString("programId", programId)
            }
    }

    fun openProgram(program: Program?, programId: String?): NavDirections = OpenProgram(program, programId)
}
