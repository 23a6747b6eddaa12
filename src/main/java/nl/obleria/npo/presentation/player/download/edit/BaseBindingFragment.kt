package nl.obleria.npo.presentation.player.download.edit

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import nl.obleria.npo.presentation.base.BaseFragment
import nl.obleria.npo.presentation.util.TopCropImageView

/**
 * A screen inflated from [layoutId] with a toolbar over a top-cropped background. Its view models
 * come from the activity's Hilt factory, made for this fragment (its own store and saved state).
 */
abstract class BaseBindingFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    fun setUpToolbar(toolbar: MaterialToolbar) = bindToolbarToBottomNav(toolbar)

    fun setUpToolbarBackground(toolbar: MaterialToolbar, background: TopCropImageView) =
        setupToolbarAndBackground(toolbar, background)
}
