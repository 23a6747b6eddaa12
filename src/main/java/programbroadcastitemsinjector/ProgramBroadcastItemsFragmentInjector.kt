package programbroadcastitemsinjector

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.program.detail.broadcastItems.ProgramBroadcastItemsFragment

/**
 * Injects ProgramBroadcastItemsFragment from the fragment component
 * HiltProgramBroadcastItemsFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ProgramBroadcastItemsFragmentInjector {
    fun inject(fragment: ProgramBroadcastItemsFragment)
}
