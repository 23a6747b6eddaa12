package broadcastinjection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.program.broadcast.BroadcastDetailFragment

/**
 * Injects BroadcastDetailFragment from the fragment component BroadcastBaseFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface BroadcastDetailFragmentInjector {
    fun inject(fragment: BroadcastDetailFragment)
}
