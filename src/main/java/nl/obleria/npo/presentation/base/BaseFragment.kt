/*
 * An abstract base fragment that inflates the layout it is given and offers shared toolbar,
 * navigation and tracking helpers to the screens built on it. A per-instance helper is created in
 * onCreate. One toolbar setup applies the top system-bar inset and matrix scaling on a background
 * image. The other shows a back arrow when the previous navigation-history entry is a
 * bottom-navigation menu item. Several members are only aliases that return the same helper or
 * tracker, or call the same setup method, under other names. The helper and its aliases fail
 * before onCreate, and the bottom-nav binding needs the view lifecycle to exist.
 */
package nl.obleria.npo.presentation.base

import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import drawables.DrawableIds
import extensions.isMissing
import extensions.observe
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.extension.setMargins
import nl.obleria.npo.presentation.util.TopCropImageView
import nl.obleria.npo.presentation.util.ViewControllerRecreationStateHelper
import res.Ids
import app.res.Strings

abstract class BaseFragment(@LayoutRes private val layoutId: Int) : Fragment(layoutId) {
    /**
     * Resolved once, on first use, and the result is cached even when it is null. A fragment
     * hosted outside MainActivity, or one whose activity lacks the view, keeps a null menu.
     */
    private val bottomNavMenu by lazy {
        (activity as? MainActivity)?.findViewById<BottomNavigationView>(Ids.bottomNavigation)?.menu
    }

    /**
     * Assigned in onCreate, so any read before then, including through the two aliases below,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewControllerRecreationState: ViewControllerRecreationStateHelper

    /**
     * The same helper, under the names the screens read.
     */
    val viewControllerRecreationStateHelper get() = viewControllerRecreationState
    /**
     * Returns the same instance as viewControllerRecreationState.
     */
    val systemFeatureHandler get() = viewControllerRecreationState

    fun setupToolbarAndBackground(
        toolbar: MaterialToolbar,
        background: TopCropImageView
    ) {
        // Offset the toolbar by the top system bar inset
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { _, insets ->
            val paddingWithInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Rerun on every inset dispatch, so the margin follows changes such as rotation.
            toolbar.setMargins(top = paddingWithInsets.top.toFloat())

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // With MATRIX, the image view's matrix decides placement instead of a built-in fit mode.
        background.scaleType = ImageView.ScaleType.MATRIX
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new helper is made on every onCreate, including after recreation.
        viewControllerRecreationState = ViewControllerRecreationStateHelper(this)
    }

    /**
     * Also true when the menu could not be found at all.
     */
    fun isMenuItemMissing(id: Int) = bottomNavMenu?.findItem(id) == null

    open fun bindToolbarToBottomNav(
        toolbar: MaterialToolbar,
    ) {
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            // Returns silently when the activity is not MainActivity or has no bottom navigation
            // view.
            val menu = mainActivity.findViewById<BottomNavigationView>(Ids.bottomNavigation)?.menu ?: return
            // Tied to viewLifecycleOwner, so it must be called while the view exists, and the
            // observer is dropped when the view is destroyed.
            observe(mainActivity.navigationHistory, viewLifecycleOwner) { (_, previous) ->
                val id = previous?.id ?: return@observe
                val destination = menu.findItem(id)
                // Example: previous entry is a tab's destination, so the arrow is set. If the
                // previous entry is a nested screen, nothing changes.
                if (destination.isMissing) {
                    return@observe
                }
                toolbar.setNavigationIcon(DrawableIds.backIcon)
                toolbar.setNavigationContentDescription(getString(Strings.back))
                toolbar.setNavigationOnClickListener {
                    // Going through the dispatcher lets registered back callbacks run before the
                    // default back handling.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Reports this page's views; see [PageTracker.track].
     */
    val pageTracker = PageTracker(this)

    /**
     * Same instance as pageTracker, analytics and pageLifecycle.
     */
    fun screenTracker(): PageTracker = pageTracker

    /**
     * The screen's toolbar, with the back arrow when it was opened from a bottom-navigation
     * destination.
     */
    fun setActionBar(toolbar: MaterialToolbar) = bindToolbarToBottomNav(toolbar)

    /**
     * Alias of setupToolbarAndBackground, like setToolbarBackground.
     */
    fun applyToolbarStyle(toolbar: MaterialToolbar, background: TopCropImageView) =
        setupToolbarAndBackground(toolbar, background)

    /** The sleep timer screen's names for the toolbar and the page tracker. */
    fun setToolbar(toolbar: MaterialToolbar) = bindToolbarToBottomNav(toolbar)

    fun setToolbarBackground(toolbar: MaterialToolbar, background: TopCropImageView) =
        setupToolbarAndBackground(toolbar, background)

    val analytics get() = pageTracker

    val pageLifecycle get() = pageTracker

    /**
     * True when the destination with this id is anywhere on the back stack, the current one
     * included.
     */
    fun isDestinationInBackStack(destinationId: Int): Boolean =
        runCatching { findNavController().getBackStackEntry(destinationId) }.isSuccess
}
