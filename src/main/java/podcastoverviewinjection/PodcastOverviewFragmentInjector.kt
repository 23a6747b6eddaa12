package podcastoverviewinjection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.podcast.overview.PodcastOverviewFragment

/**
 * Injects PodcastOverviewFragment from the fragment component PodcastOverviewBaseFragment is attached
 * to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface PodcastOverviewFragmentInjector {
    fun inject(fragment: PodcastOverviewFragment)
}
