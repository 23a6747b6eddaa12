/*
 * A Hilt entry point installed in FragmentComponent. Code holding that component obtains it
 * through EntryPoints and calls the method to fill a ClassicalPlaylistDetailFragment's @Inject
 * fields.
 */
package classicaldetailinject

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.classical.playlist.detail.ClassicalPlaylistDetailFragment

/**
 * Injects ClassicalPlaylistDetailFragment from the fragment component
 * ClassicalPlaylistDetailBaseFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ClassicalPlaylistDetailInjector {
    fun injectClassicalPlaylistDetailFragment(fragment: ClassicalPlaylistDetailFragment)
}
