/*
 * Handles a tap on a program. It opens the program detail screen with the program and a null
 * second argument, then reports the name, using an empty string when it is missing.
 */
package nl.obleria.npo.presentation.home

import androidx.navigation.fragment.findNavController
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.extension.navigate

internal class ProgramClickHandler(private val fragment: HomeFragment) : (Program) -> Unit {
    override fun invoke(program: Program) {
        navigate(fragment.findNavController(), HomeDirections.programDetail(program, null))
        fragment.homeViewModel.onProgramClicked(program.name ?: "")
    }
}
