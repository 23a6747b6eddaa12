/*
 * A Hilt entry point installed in FragmentComponent. Code holding that component obtains it
 * through EntryPoints and calls the method to fill the @Inject fields of a
 * ClassicalPlaylistOverviewFragment.
 */
package classicaloverviewinject

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.classical.playlist.overview.ClassicalPlaylistOverviewFragment

/**
 * Injects ClassicalPlaylistOverviewFragment from the fragment component
 * ClassicalPlaylistOverviewBaseFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ClassicalPlaylistOverviewInjector {
    fun injectClassicalPlaylistOverviewFragment(fragment: ClassicalPlaylistOverviewFragment)
}
