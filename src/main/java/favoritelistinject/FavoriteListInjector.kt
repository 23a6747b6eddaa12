package favoritelistinject

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.favorite.list.FavoriteListFragment

/**
 * Injects FavoriteListFragment from the fragment component FavoriteListBaseFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface FavoriteListInjector {
    fun injectFavoriteListFragment(fragment: FavoriteListFragment)
}
