package app.episodes

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import nl.obleria.npo.presentation.guide.GuideFragment

/**
 * Injects GuideFragment from the fragment component GuideBaseFragment is attached to.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface GuideInjector {
    fun injectGuideFragment(fragment: GuideFragment)
}
