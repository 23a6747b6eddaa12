package homeinject

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.home.HomeFragment

/**
 * Injects HomeFragment from the fragment component HomeBaseFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface HomeInjector {
    fun injectHomeFragment(fragment: HomeFragment)
}
