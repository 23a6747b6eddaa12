package searchresultoverviewinjector

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.search.overview.SearchResultOverviewFragment

/**
 * Injects SearchResultOverviewFragment from the fragment component HiltSearchResultOverviewFragment
 * is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface SearchResultOverviewFragmentInjector {
    fun inject(fragment: SearchResultOverviewFragment)
}
