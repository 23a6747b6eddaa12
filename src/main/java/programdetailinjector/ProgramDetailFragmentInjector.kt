package programdetailinjector

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.program.detail.ProgramDetailFragment

/**
 * Injects ProgramDetailFragment from the fragment component HiltProgramDetailFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ProgramDetailFragmentInjector {
    fun inject(fragment: ProgramDetailFragment)
}
