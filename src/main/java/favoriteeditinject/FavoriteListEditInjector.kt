package favoriteeditinject

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.favorite.edit.FavoriteListEditFragment

/**
 * Injects FavoriteListEditFragment from the fragment component FavoriteListEditBaseFragment is
 * attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface FavoriteListEditInjector {
    fun injectFavoriteListEditFragment(fragment: FavoriteListEditFragment)
}
