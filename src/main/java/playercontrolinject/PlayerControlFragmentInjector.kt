package playercontrolinject

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.player.PlayerControlFragment

/**
 * Injects PlayerControlFragment from the fragment component BasePlayerControlFragment is attached
 * to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface PlayerControlFragmentInjector {
    fun injectPlayerControlFragment(fragment: PlayerControlFragment)
}
