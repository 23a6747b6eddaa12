package nl.obleria.npo.presentation.base

import androidx.annotation.LayoutRes
import app.ui.base.RetryHelper
import com.google.android.material.appbar.MaterialToolbar
import nl.obleria.npo.presentation.util.TopCropImageView

/**
 * A screen inflated from [layoutId] and read through a view binding, with a toolbar over a
 * top-cropped background and a reload when the network comes back.
 */
abstract class LayoutBindingFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {
    private val retryHelper = RetryHelper(this)

    /**
     * Runs the screen's reload, set with onRetry, when the network comes back.
     */
    fun errorHandler(): RetryHelper = retryHelper

    /**
     * Shows the back arrow when the screen was opened from a bottom-navigation destination.
     */
    fun setupToolbar(toolbar: MaterialToolbar) = bindToolbarToBottomNav(toolbar)

    fun setupToolbarBackground(toolbar: MaterialToolbar, background: TopCropImageView) =
        setupToolbarAndBackground(toolbar, background)

    /** The messenger's names for the two above, on the toolbar. */
    @JvmName("setupThisToolbar")
    fun MaterialToolbar.setupToolbar() = setupToolbar(this)

    @JvmName("setupThisToolbarBackground")
    fun MaterialToolbar.setupToolbarBackground(background: TopCropImageView) = setupToolbarBackground(this, background)

    /**
     * The toolbar over a list that scrolls beneath it.
     */
    fun setToolbarForScrollingContent(toolbar: MaterialToolbar, background: TopCropImageView) =
        setupToolbarAndBackground(toolbar, background)
}
