package podcastdetailinjection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.podcast.detail.PodcastDetailFragment

/**
 * Injects PodcastDetailFragment from the fragment component PodcastDetailBaseFragment is attached
 * to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface PodcastDetailFragmentInjector {
    fun inject(fragment: PodcastDetailFragment)
}
