package downloadlistinjection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.player.download.list.DownloadListFragment

/**
 * Injects DownloadListFragment from the fragment component DownloadListBaseFragment is attached
 * to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface DownloadListFragmentInjector {
    fun inject(fragment: DownloadListFragment)
}
