package programbroadcastsinjector

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.program.detail.broadcasts.ProgramBroadcastsFragment

/**
 * Injects ProgramBroadcastsFragment from the fragment component HiltProgramBroadcastsFragment is
 * attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ProgramBroadcastsFragmentInjector {
    fun inject(fragment: ProgramBroadcastsFragment)
}
