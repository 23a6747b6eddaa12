package broadcastitemsinjector

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.program.broadcastitem.overview.BroadcastItemsFragment

/**
 * Injects BroadcastItemsFragment from the fragment component HiltBroadcastItemOverviewFragment is
 * attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface BroadcastItemsFragmentInjector {
    fun inject(fragment: BroadcastItemsFragment)
}
