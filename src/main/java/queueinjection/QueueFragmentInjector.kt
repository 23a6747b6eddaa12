package queueinjection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.player.queue.QueueFragment

/**
 * Injects QueueFragment from the fragment component QueueBaseFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface QueueFragmentInjector {
    fun inject(fragment: QueueFragment)
}
