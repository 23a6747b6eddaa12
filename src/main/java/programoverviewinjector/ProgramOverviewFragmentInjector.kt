package programoverviewinjector

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.program.overview.ProgramOverviewFragment

/**
 * Injects ProgramOverviewFragment from the fragment component HiltProgramOverviewFragment is
 * attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ProgramOverviewFragmentInjector {
    fun inject(fragment: ProgramOverviewFragment)
}
